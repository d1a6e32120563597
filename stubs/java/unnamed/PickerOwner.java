/* Stand-in for the contacts plugin's owner of a picker launched for a result. */
package unnamed;

public interface PickerOwner {
}
