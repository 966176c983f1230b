package main;

import java.util.ArrayList;

public class LinearRegression {
	
	
	//Y = a*X + b
	
	public static double[] RegressionParamsCalc(ArrayList<Double> X, ArrayList<Double> Y) {
		
		double everageX = 0;
		double everageY = 0;
		
		double a = 0;
		double b = 0;
		
		double sumX = 0;
		for (Double d : X) {
			sumX = sumX + d;
		}
		// An empty list gives 0/0, so a and b come out NaN.
		everageX = sumX/X.size(); //Xe
		
		double sumY = 0;
		for (Double d : Y) {
			sumY = sumY + d;
		}
		everageY = sumY/Y.size(); //Ye
		
		double sumXX = 0;
		for (Double d : X) {
			sumXX = sumXX + (d -everageX)*(d -everageX);
		}		
		
		double sumXY = 0;
		for (int i = 0; i < X.size(); i++) {
			sumXY = sumXY + (X.get(i)-everageX)*(Y.get(i)-everageY);
		}
		
		// If all X are equal, sumXX is 0 and a is infinite or NaN.
		a = sumXY/sumXX;
		b = everageY - a*everageX;
		
		return new double[] {a,b};
	}

}
