/*
 * Holds one spectrum point as three mutable doubles: frequency in Hz, shift in ppm and intensity.
 * Its natural ordering uses only Hz, so sorting a list of Dots orders it by frequency.
 */
package main;

/**
 * This class represents a spectrum point: frequency in Hz, shift in ppm and intensity
 */

public class Dot implements Comparable<Dot>{
 
	private double hz;
    private double ppm;
    private double intencity;
   
    public Dot(double hz, double ppm, double intencity){
    	this.hz = hz;
    	this.ppm = ppm;
    	this.intencity = intencity;    	
    }

	public double getHz() {
		return hz;
	}

	public void setHz(double hz) {
		this.hz = hz;
	}

	public double getIntencity() {
		return intencity;
	}

	public void setIntencity(double intencity) {
		this.intencity = intencity;
	}

	public double getPpm() {
		return ppm;
	}

	public void setPpm(double ppm) {
		this.ppm = ppm;
	}
	
	@Override
	public String toString(){
		String s = "[ "+ hz +", "+ ppm +", "+ intencity +" ]" ;
		return s; 
	}
	
	/**
	 * Two dots with equal Hz compare as 0 even when their ppm or intensity differ. Double.compare
	 * places NaN after every number.
	 */
	@Override
	public int compareTo(Dot o) {
		return Double.compare(this.getHz(), o.getHz());
	}

}
