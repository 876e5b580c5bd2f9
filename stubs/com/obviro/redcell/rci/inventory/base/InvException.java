// Stand-in for the maker's inventory library, which can't be had: a failed inventory query.
package com.obviro.redcell.rci.inventory.base;

public class InvException extends Exception {
  private static final long serialVersionUID = 1L;

  public InvException(String message) {
    super(message);
  }
}
