/*
 * Checks the criteria DTOs. A policy's criteria object is created once and kept, and it is
 * separate from a freestanding PolicyCriteriaDTO. The text form omits "terms=" when there are no
 * terms and shows term9 but not term10 of 25, so it stops after ten terms. An input source has an
 * end only when its end text is non-empty, and PolicyCheckType.valueFor gives null for a value it
 * does not know.
 */
package com.obviro.changemgmt.interfaces.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PolicyCriteriaDTOTest {
  @Test
  public void describesCriteria() {
    CompliancePolicyDTO policy = new CompliancePolicyDTO();
    // Repeated calls return the same object, so the term added next stays on this policy.
    assertSame(policy.getCriteria(), policy.getCriteria());
    policy.getCriteria().getTerms().add(new PolicyCriteriaTermDTO());
    PolicyCriteriaDTO criteria = new PolicyCriteriaDTO();
    assertFalse(criteria.toString().contains("terms="));
    for(int i = 0; i < 25; i++) {
      PolicyCriteriaTermDTO term = new PolicyCriteriaTermDTO();
      term.setCriteria("term" + i);
      criteria.addTerm(term);
    }
    assertEquals(1, policy.getCriteria().getTerms().size());
    assertEquals(25, criteria.getTerms().size());
    assertTrue(criteria.toString().contains("criteria=term9,"));
    assertFalse(criteria.toString().contains("criteria=term10,"));
  }

  @Test
  public void hasEndAndValueFor() {
    assertFalse(InputSourceCriteriaDTO.create(true, "a", false, null).hasEnd());
    assertFalse(InputSourceCriteriaDTO.create(true, "a", false, "").hasEnd());
    // A blank end of one space still counts as an end; only null or empty does not.
    assertTrue(InputSourceCriteriaDTO.create(true, "a", false, " ").hasEnd());
    assertEquals(PolicyCheckType.ADAPTIVE_CLI, PolicyCheckType.valueFor(5));
    assertNull(PolicyCheckType.valueFor(6));
  }
}
