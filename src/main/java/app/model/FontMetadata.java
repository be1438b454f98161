/*
 * Plain holder for a font file name, an offset, a length and a checksum.
 */
package app.model;

public class FontMetadata {

	public String fileName;
	public int offset;
	public int length;
	public int checksum;

}
