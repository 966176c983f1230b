package main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Reads spectrum files into Dot lists and writes the detected nucleus and basic frequency into
 * MainWindow text fields as a side effect.
 */
public class myReader{
	
	/**
	 * Set only by checkInputFileFormat; an IOException there leaves the type from the previous
	 * file in place.
	 */
	private InputFileTypes currentInputFileType = InputFileTypes.NONE;
	
	public InputFileTypes getCurrentInputFileType() {
		return this.currentInputFileType;
	}
	
	/**
	 * Detects the format first, then dispatches; a NONE type gives an empty list after the dialog,
	 * and a reader may return null on a read error.
	 */
	public ArrayList<Dot> readInputFile(int hzColumn, int ppmColumn, int intensityColumn, File file){
		
		checkInputFileFormat(file);
		
		ArrayList<Dot> list = new ArrayList<Dot>();
		
		if(currentInputFileType.equals(InputFileTypes.TopSpinFileAsci)) {
			list = readTopSpinAsciFile(hzColumn, ppmColumn, intensityColumn, file);
		}else {
			if(currentInputFileType.equals(InputFileTypes.DMFitFile)) {
				list = readDMFITFile(file);
			}else {
				if(currentInputFileType.equals(InputFileTypes.TopSpinFile1r)) {
					list = read1rTopSpin(file);
				}else {
					if(currentInputFileType.equals(InputFileTypes.XY)) {
						list = readXY(file);
					}else {
						if(currentInputFileType.equals(InputFileTypes.XXY)) {
							list = readXXY(file);
						}else {
							if(currentInputFileType.equals(InputFileTypes.NONE)) {
								JOptionPane.showMessageDialog(null, "Error while recognizing input file type!");
							}
						}
					}
				}
			}
		}
		
		return list;
	}
	
	
	/**
	 * The three indices pick the Hz, ppm and value columns of each comma-separated row.
	 */
	public ArrayList<Dot> readTopSpinAsciFile(int hzColumn, int ppmColumn, int intensityColumn ,File file){

		ArrayList<Dot>inputList = new ArrayList<Dot>();

		MainWindow.nuclei.setText("-");
		try(BufferedReader reader  = new BufferedReader( new FileReader(file) )){
			String line;
			int counter = 0;
			while( (line = reader.readLine())!= null ) {
				String[] arr = line.split(",");
				
				
				// Only the first row may fail to parse (a header line); it is then skipped without
				// aborting the read.
				if(counter == 0) {
					try {
						inputList.add(new Dot(Double.parseDouble(arr[hzColumn].trim()),
								Double.parseDouble(arr[ppmColumn].trim()),
								Double.parseDouble(arr[intensityColumn].trim())));
					}catch(NumberFormatException nme) {
						System.out.println("*** First row was skipped because of first reason");
					}
					catch(IndexOutOfBoundsException ioe) {
						System.out.println("*** First row was skipped because of second reason");
					}
					
				}
				// Any later unparseable or short row ends the whole read with null.
				if(counter > 0) {
						inputList.add(new Dot(Double.parseDouble(arr[hzColumn].trim()), 
								Double.parseDouble(arr[ppmColumn].trim()),
								Double.parseDouble(arr[intensityColumn].trim())));
					}
				
				
				counter++;
			}
			
			// Frequency in MHz comes from the first dot, e.g. 4000 Hz / 10 ppm gives "400.0000";
			// the comma swap undoes locale decimal commas.
			Double btf = inputList.get(0).getHz()/inputList.get(0).getPpm();
			MainWindow.basicFrequencyText.setText( String.format("%.4f", btf).replace(",", ".") );
			return inputList;
			

		} catch(FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("FileNotFound Error!");
			return null; 
		}catch(NumberFormatException e) {
			JOptionPane.showMessageDialog(null, "Something wrong with input file!");
			return null;
		}catch (ArrayIndexOutOfBoundsException e) {
			JOptionPane.showMessageDialog(null, "Error while reading input file!");
			return null;
		} catch(IOException e) {
			e.printStackTrace();
			System.out.println("Input/output Error!");
			return null; 
		}
		
		
		
		
	}
	
	
	public ArrayList<Dot> readDMFITFile(File file){
		ArrayList<Dot>inputList = new ArrayList<Dot>();
		
		try(BufferedReader reader  = new BufferedReader( new FileReader(file))) {
			int counter = 0;
			String line;
			while( (line = reader.readLine())!= null ) {
				
				if(counter == 1 && line.contains("#")) {
					String[] arr = line.split(" ");
					MainWindow.basicFrequencyText.setText(arr[1]);
				}
				if(counter > 1) {
					line = line.replace("\t", " ");
					
					String[] arr = line.split(" ");

					// Ppm is derived as Hz divided by the frequency field, so that field must hold
					// a number by now.
					inputList.add(new Dot(
							Double.parseDouble( arr[0] )         ,    
							(Double.parseDouble( arr[0] )) / Double.parseDouble(MainWindow.basicFrequencyText.getText() ) ,  
							Double.parseDouble( arr[1] ) 
							));
													
				}
				counter++;
			}
			System.out.println("Counter is " + counter);
			System.out.println("******* input dot list size " + inputList.size());
			
		
			
		}catch(IOException i) {
			System.out.println("*****************************Error from readDMFITFile!");
			return null;
		}
		
		return inputList;
	}
	
	public ArrayList<Dot> readXY(File file){
		
		// Asked first because every row's ppm is divided by this frequency.
		makeBasicFreqDialog(currentInputFileType);
		
		ArrayList<Dot>inputList = new ArrayList<Dot>();
		if(MainWindow.basicFrequencyText.getText().equals("")) return inputList;
		
		String[] arr;
		
		try(BufferedReader reader  = new BufferedReader( new FileReader(file))) {
			
			int counter = 0;
			String line;
			while( (line = reader.readLine())!= null ) {
				
				if(counter >= 1) {
					//Replace tabs with spaces for file formats where data is separated by tabs
					line  = line.replace("\t", " ");
					//Replace commas with dots for file formats where "," used 
					line  = line.replace(",", ".");
					
					arr = line.split(" ");
					
					inputList.add(new Dot(
							Double.parseDouble( arr[0] )         ,    
							(Double.parseDouble( arr[0] )) / Double.parseDouble(MainWindow.basicFrequencyText.getText() ) ,  
							Double.parseDouble( arr[1] ) 
							));
				}
				counter++;
			}
			System.out.println("***Counter is " + counter);
			System.out.println("******* input dot list size " + inputList.size());
		}catch(IOException i) {
			System.out.println("*****************************Error from readDMFITFile!");
			return null;
		}
		return inputList;
	}
	
	/**
	 * Columns are Hz, ppm, value; at least one data row is needed because the frequency is derived
	 * from the first dot.
	 */
	public ArrayList<Dot> readXXY(File file){
		ArrayList<Dot>inputList = new ArrayList<Dot>();
		
		String[] arr;
		
		try(BufferedReader reader  = new BufferedReader( new FileReader(file))) {
			
			int counter = 0;
			String line;
			while( (line = reader.readLine())!= null ) {
				
				if(counter >= 1) {
					line  = line.replace("\t", " ");
					line  = line.replace(",", ".");
					
					arr = line.split(" ");
					
					inputList.add(new Dot(
							Double.parseDouble( arr[0] )         ,    
							Double.parseDouble( arr[1] ) ,
							Double.parseDouble( arr[2] ) 
							));
				}
				counter++;
			}
			System.out.println("***Counter is " + counter);
			System.out.println("******* input dot list size " + inputList.size());
		}catch(IOException i) {
			System.out.println("*****************************Error from readDMFITFile!");
			return null;
		}
		
		Double btf = inputList.get(0).getHz()/inputList.get(0).getPpm();
		MainWindow.basicFrequencyText.setText( String.format("%.4f", btf).replace(",", ".") );
		return inputList;
	}
	
	

	public ArrayList<Dot> read1rTopSpin(File file){
		/* 
		 * Only the default TopSpin folder layout is supported; the procs and acqu files
		 * are looked up relative to the 1r file
		 */
		
		//Size of  1r file
		double SI = 0;
		//Offset in ppm
		double offset = 0;
		//Spectrometer frequency
		double sf = 0;
		//Spectral resolution value
		double spectralResuluton = 0;
		
		
		
		ArrayList<Dot> inputList = new ArrayList<Dot>();
		
		// Strip the trailing "1r" file name from the path
		String proSfilePath = file.getPath() ;
		// Drops the two characters of the "1r" file name, keeping the trailing separator.
		proSfilePath = proSfilePath.substring(0, proSfilePath.length() - 2);
		System.out.println("******* procs filepath " + proSfilePath );
		
		//Define procs file location
		proSfilePath = proSfilePath + "procs";
		System.out.println("procs file location is " + proSfilePath);
		
		// Splits on the system's separator; dropping the last three parts climbs from
		// .../exp/1/pdata/1/procs to .../exp/1/ before adding "acqu".
		String[] acquFilePathArr =  proSfilePath.split(Pattern.quote(File.separator));
		StringBuilder acquFilePath = new StringBuilder();
		
		for(int i = 0; i < acquFilePathArr.length - 3; i++) {
			acquFilePath.append(acquFilePathArr[i]);
			acquFilePath.append(File.separator);
		}
		
		String acquFilePathFinal = acquFilePath.toString() + "acqu";
		System.out.println("Acqusition file path is " + acquFilePathFinal); 
		
		
		
		
		
		
		try {
			BufferedReader reader  = new BufferedReader( new FileReader(proSfilePath) ); 
			String line;
			
			//Reads procs file.
			while( (line = reader.readLine()) != null) {
				//String arr1 with data from procs file
				String[] arr1 = line.split(" ");
				//Part of data in procs file
				if(arr1[0].equalsIgnoreCase("##$SI=")) {
					// SI must be read before the acqu file, since the resolution is divided by it.
					SI = Double.parseDouble(arr1[1]);
				}
				//Part of data in procs file
				if(arr1[0].contains("##$OFFSET")) {
					offset = Double.parseDouble(arr1[1]);
				}
				//Part of data in procs file
				if(arr1[0].contains("##$SF")) {
					sf = Double.parseDouble(arr1[1]);
				}
				if(arr1[0].contains("##$AXNUC")) {
					MainWindow.nuclei.setText(arr1[1]);
				}
			}
			
			
			
			
			
			
			//Acquisition file
				reader.close();
				reader  = new BufferedReader( new FileReader(acquFilePathFinal) );
			//Getting spectral resolution from acqu file. 
			while( (line = reader.readLine()) != null) {
				if(line.contains("##$SW_h")) {
					String[] arr1 = line.split(" ");
					// Hz per point, e.g. SW_h 10000 over SI 8192 gives about 1.2207.
					spectralResuluton = Double.parseDouble(arr1[1]) / SI;
				}
				//Try to get base transmitter frequency from acqu file
				if(line.contains("##$BF1")) {
					String[] arr1 = line.split(" ");
					MainWindow.basicFrequencyText.setText(arr1[1]);
				}
			}
			reader.close();
			
			System.out.println("*** SI " + SI);
			System.out.println("*** offset " + offset);
			System.out.println("*** sf " + sf);
			System.out.println("*** spectralResuluton " + spectralResuluton);
			
			/*
			 * Reading 1r is done by deserializing the byte array 
			 * into little-endian 32 bit ints
			 */
			
			
			FileChannel fc = (FileChannel)Files.newByteChannel( Paths.get( file.getPath()) , StandardOpenOption.READ);
			ByteBuffer byteBuffer = ByteBuffer.allocate((int)fc.size());
			// 1r holds little-endian 32-bit ints, so the byte order is set before viewing the
			// buffer as ints.
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			fc.read(byteBuffer);
			
			byteBuffer.flip();
			// One int per four bytes; the loop below reads SI of them, so the file must hold at
			// least SI ints.
			int[] arr = new int[(int)fc.size()/4];
			byteBuffer.asIntBuffer().get(arr);
			fc.close();
		
			//Some redefining and calculation for dots (for input dot list)
			double hzoffset = offset * sf;
			double ppmppt = spectralResuluton / sf;
			
			
			/*
			 * Adding info for each dot in input dot (like coordinates in Hz, ppm) into dot list;
			 * values are from reading data from 1r TopSpin file;
			 */
			for(int i = 0; i < SI; i++) {
				// Points are placed at bin centres, descending: offset 10 ppm, sf 400, 1 Hz per
				// point gives 3999.5 Hz and 9.99875 ppm for i = 0.
				double hz = hzoffset - (spectralResuluton * (i + 0.5)); 
				double ppm = offset - (ppmppt * (i + 0.5) );
				inputList.add(new Dot(hz, ppm, arr[i]));
			}
			
		}catch (FileNotFoundException e) {
			//Fallback: acqus file located next to the 1r file
			try {
				// The acqus file in the 1r file's own folder; SI, offset and sf keep the values
				// read from procs before the failure.
				acquFilePathFinal = new File(file.getAbsoluteFile().getParentFile(), "acqus").getPath();
				// Opening procs here means the fallback also ends in the missing-files message
				// when procs itself is absent.
				BufferedReader reader  = new BufferedReader( new FileReader(proSfilePath) ); 
				reader.close();
				reader  = new BufferedReader( new FileReader(acquFilePathFinal) );
				String line;
				/*
				 * Reading base spectrometer frequency from the acqus file
				 * (it contains BF1 and spectral width (SW_h) fields)
				 */
				while( (line = reader.readLine()) != null) {
					if(line.contains("##$SW_h")) {
						String[] arr1 = line.split(" ");
						//Value from spectral width field
						spectralResuluton = Double.parseDouble(arr1[1]) / SI;
					}
					if(line.contains("##$BF1")) {
						String[] arr1 = line.split(" ");
						//Value from base spectrometer frequency field
						MainWindow.basicFrequencyText.setText(arr1[1]);
					}
				}
				reader.close();
				
	
				
				/*
				 * Reading 1r is done by deserializing the byte array 
				 * into little-endian 32 bit ints
				 */
				FileChannel fc = (FileChannel)Files.newByteChannel( Paths.get( file.getPath()) , StandardOpenOption.READ);
				ByteBuffer byteBuffer = ByteBuffer.allocate((int)fc.size());
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				fc.read(byteBuffer);
				
				byteBuffer.flip();
				int[] arr = new int[(int)fc.size()/4];
				byteBuffer.asIntBuffer().get(arr);
				fc.close();
			
				//Some redefining and calculation for dots (for input dot list)
				double hzoffset = offset * sf;
				double ppmppt = spectralResuluton / sf;
				
				
				/*
				 * Adding info for each dot in input dot (like coordinates in Hz, ppm) into dot list;
				 * values are from reading data from 1r TopSpin file;
				 */
				for(int i = 0; i < SI; i++) {
					double hz = hzoffset - (spectralResuluton * (i + 0.5)); 
					double ppm = offset - (ppmppt * (i + 0.5) );
					inputList.add(new Dot(hz, ppm, arr[i]));
				}
				
				
			}catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog(null, "Some of required files is not found (see manual)!");
				e.printStackTrace();
			} catch (IOException ioe1) {
				JOptionPane.showMessageDialog(null, "Reading error");
				ioe1.printStackTrace();
			}
		}catch (IOException ioe) {
			JOptionPane.showMessageDialog(null, "Reading error");
			ioe.printStackTrace();
		}
	
		
		
		return inputList;
	}
	
	
	/*Detects whether the file is a DMFit, XY, XXY, TopSpin 1r or TopSpin ASCII file*/
	public void checkInputFileFormat(File file) {
		
		try(BufferedReader reader  = new BufferedReader( new FileReader(file) )) {
			for(int i = 0; i < 2; i++) {
				String line;
				line = reader.readLine();
				
				if(i == 0) {
					if(line.contains("ti:")) {
						currentInputFileType = InputFileTypes.DMFitFile;
						System.out.println("***Current type file is " + currentInputFileType.toString());
						return;
					}
					if(line.contains("XY%")) {
						currentInputFileType = InputFileTypes.XY;
						System.out.println("***Current type file is " + currentInputFileType.toString());
						return;
					}
					if(line.contains("XXY#")) {
						currentInputFileType = InputFileTypes.XXY;
						System.out.println("***Current type file is " + currentInputFileType.toString());
						return;
					}
				}
				//If file is not DMFit, XY or XXY
				if(i == 1) {
					if(file.getName().equalsIgnoreCase("1r")) {
						currentInputFileType = InputFileTypes.TopSpinFile1r;
						System.out.println("***Current type file is " +  currentInputFileType.toString());
					}else {
						if(line != null && line.split(",").length == 4) {
							currentInputFileType = InputFileTypes.TopSpinFileAsci;
							System.out.println("***Current type file is " +  currentInputFileType.toString());
						}
						else {
							currentInputFileType = InputFileTypes.NONE;
							System.out.println("***Current type file is " +  currentInputFileType.toString());
						}
					}
					
				}
			}

		} catch(IOException e) {
			System.out.println("Error from checkInputFileFormat!");
			return; 
		}
		
		
	}

	/**
	 * Only the ASCII, XY and XXY types prompt; the loop repeats until the input parses or the
	 * dialog is cancelled, and decimal commas are accepted.
	 */
	public void makeBasicFreqDialog(InputFileTypes inputFileType) {
		
		if( inputFileType.equals(InputFileTypes.TopSpinFileAsci)
			|| inputFileType.equals(InputFileTypes.XY)
			|| inputFileType.equals(InputFileTypes.XXY) 
			
			)
		{
			while(true) {
				try {
					String basicTransFreq = JOptionPane.showInputDialog("Please input basic transmitter frequency (MHz): ");
					// Cancel or the close box leaves the field empty, and readXY then reads nothing.
					if(basicTransFreq == null) return;
					//Change coma to dot
					basicTransFreq  = basicTransFreq.replace(",", ".");
					// Make sure that input is double;
					Double basicTransFreqD = Double.parseDouble(basicTransFreq);
					MainWindow.basicFrequencyText.setText(basicTransFreqD.toString());
					
					return;
				}
				catch(NumberFormatException ne) {
					JOptionPane.showMessageDialog(null, "Something wrong with entered value!");
				}
			}
		}else {
			return;
		}
	}
}
