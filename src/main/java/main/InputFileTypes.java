/*
 * Lists the input spectrum file formats the program distinguishes, with NONE meaning no format.
 */
package main;

public enum InputFileTypes {
	TopSpinFileAsci, 
	TopSpinFile1r,
	DMFitFile, XY, XXY, 
	NONE


}
