// Stand-in for the maker's inventory library, which can't be had: the summary of one object.
package com.obviro.redcell.rci.inventory.base;

public class InvDataSummaryNPC {
  private final String text;

  public InvDataSummaryNPC(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
