/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvavia.dollscary.tool;

public class ANChooser {

}
