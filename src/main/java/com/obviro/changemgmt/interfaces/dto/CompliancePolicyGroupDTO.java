/*
 * Extends a compliance policy with a list of member policy OIDs. The group service runs the
 * members in this order, and the policy service reads the list when it fills the members'
 * inherited targets.
 */
package com.obviro.changemgmt.interfaces.dto;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A group is a compliance policy whose members are other policies, named by their OIDs.
 */
public class CompliancePolicyGroupDTO extends CompliancePolicyDTO {
  private static final long serialVersionUID = 2046512693174810327L;

  List<String> policyOids;

  /**
   * The getter never returns null. The list is created and stored on first use.
   */
  public List<String> getPolicyOids() {
    if(null == policyOids) policyOids = Lists.newArrayList();
    return policyOids;
  }

  /**
   * Stores the caller's list itself, so later edits through that reference show here; a null falls
   * back to a new empty list on the next get.
   */
  public void setPolicyOids(List<String> policyOids) {
    this.policyOids = policyOids;
  }
}
