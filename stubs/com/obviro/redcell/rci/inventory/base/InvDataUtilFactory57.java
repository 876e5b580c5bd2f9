// Stand-in for the maker's inventory library, which can't be had: creates the data manager.
package com.obviro.redcell.rci.inventory.base;

public class InvDataUtilFactory57 {
  public static InvDataMgr createInvDataMgr() {
    return new InvDataMgr();
  }
}
