/*
 * Holds the criteria terms a policy evaluates together with an isAny flag. The terms list is
 * created lazily by getTerms or addTerm, so both work on a fresh instance.
 */
package com.obviro.changemgmt.interfaces.dto;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class PolicyCriteriaDTO implements Serializable {
  private static final long serialVersionUID = -1186767100848356829L;
  
  private boolean isAny;
  private List<PolicyCriteriaTermDTO> terms;
  
  public boolean isAny() {
    return isAny;
  }

  public void setAny(boolean isAny) {
    this.isAny = isAny;
  }

  public List<PolicyCriteriaTermDTO> getTerms() {
    if(null == terms) terms = Lists.newArrayList();
    return terms;
  }
  
  public void setTerms(List<PolicyCriteriaTermDTO> terms) {
    this.terms = terms;
  }
  
  public void addTerm(PolicyCriteriaTermDTO term) {
    if(null == this.terms) terms = Lists.newArrayList();
    terms.add(term);
  }
  @Override
  public String toString() {
    // Shows at most the first ten terms: with fifteen terms, subList(0, min(15, 10)) prints ten. A
    // null list prints no terms entry and is not created here.
    int maxLen = 10;
    StringBuilder builder = new StringBuilder();
    builder.append("PolicyCriteriaDTO \n[isAny=");
    builder.append(isAny);
    builder.append(", \n");
    if (terms != null) {
      builder.append("terms=");
      builder.append(terms.subList(0, Math.min(terms.size(), maxLen)));
    }
    builder.append("\n]");
    return builder.toString();
  }
}
