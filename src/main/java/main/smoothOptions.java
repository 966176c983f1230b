/*
 * Declares two options: apply to the whole spectrum or one region.
 */
package main;

public enum smoothOptions {
	WholeSpectrum,SpecificRegion;
}
