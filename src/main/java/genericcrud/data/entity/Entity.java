/*
 * Gives each entity an int value and a label, used to build select options.
 */
package genericcrud.data.entity;

public interface Entity {

	public int getValue();

	public String getLabel();

}
