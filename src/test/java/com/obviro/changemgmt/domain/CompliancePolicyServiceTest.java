/*
 * Tests the in-memory policy service and the group service against fixed policies and two
 * equipment configurations. It covers lookups, history, status counts, target refresh, deletion,
 * error types and the rules for matching terms and source blocks. JUnit makes a new instance for
 * every test, so each test starts from the fields as built and may change p1 or group freely. The
 * audit helper builds a one-policy service over CONFIG alone and returns the status of a single
 * run.
 */
package com.obviro.changemgmt.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.obviro.changemgmt.domain.vo.StatusCount;
import com.obviro.changemgmt.domain.vo.StatusType;
import com.obviro.changemgmt.interfaces.dto.ComplianceHistoryDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyGroupDTO;
import com.obviro.changemgmt.interfaces.dto.InputSourceCriteriaDTO;
import com.obviro.changemgmt.interfaces.dto.PolicyCriteriaTermDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException.Type;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

import org.junit.Test;

public class CompliancePolicyServiceTest {
  /**
   * Holds " shutdown" twice (in interface A and under router), one interface block with a
   * description and two "!" lines. The match counts in the tests below come from these lines.
   */
  private static final String CONFIG = "interface A\n shutdown\n!\ninterface B\n description b\n!\nrouter\n shutdown\n";

  /**
   * With no operator, one match meets a term. p1 and p2 start with no targets set, which
   * errorPaths relies on.
   */
  private final CompliancePolicyDTO p1 = policy("P1", term("shutdown", null, 0));
  private final CompliancePolicyDTO p2 = policy("P2", term("router", null, 0));
  private final CompliancePolicyGroupDTO group = new CompliancePolicyGroupDTO();
  /**
   * EQ1 carries CONFIG. EQ2 has neither "shutdown" nor "router", and EQ3 has no configuration,
   * which gives STATUS_NOT_DETERMINED.
   */
  private final CompliancePolicyService service = new CompliancePolicyService(Lists.newArrayList(p1, p2, group),
      ImmutableMap.of("EQ1", CONFIG, "EQ2", "hostname b\n"));

  /**
   * G1 lists only P1, so refreshTargets gives P1 the inherited EQ2 and EQ3 and leaves P2 with an
   * empty list.
   */
  public CompliancePolicyServiceTest() {
    group.setOid("G1");
    group.setPolicyOids(Lists.newArrayList("P1"));
    group.setTargetOids(Lists.newArrayList("EQ2", "EQ3"));
  }

  @Test
  public void looksUpPolicies() {
    assertEquals(Lists.newArrayList(p1, p2, group), service.getAllRecords());
    // The result follows the asked order, not the stored order, and the unknown P9 is skipped.
    assertEquals(Lists.newArrayList(p2, p1), service.getByOids(Lists.newArrayList("P2", "P9", "P1")));
    assertNull(service.getByOid("P9"));
  }

  @Test
  public void runsOnAllTargetsAndOnOneEquipment() {
    p1.setTargetOids(Lists.newArrayList("EQ1", "EQ2"));
    p1.setInheritedTargetOids(Lists.newArrayList("EQ2", "EQ3"));
    // Targets fold to EQ1, EQ2, EQ3. EQ1 holds "shutdown" (in compliance), EQ2 does not (out) and
    // EQ3 has no configuration (not determined).
    String job = service.executeCompliance("P1");
    ComplianceHistoryDTO first = service.getHistoryByPolicyEqOid("P1", "EQ2");
    // The second run returns a new job OID but updates the same three entries instead of adding
    // more.
    assertNotEquals(job, service.executeCompliance("P1"));
    // The entry is updated in place, so the object found before the re-run is still the stored
    // one.
    assertSame(first, service.getHistoryByOid(first.getOid()));
    service.executeCompliance("P2", "EQ1");

    List<ComplianceHistoryDTO> history = service.getHistoryByPolicyOid("P1");
    // Three entries, not six, because re-runs reuse entries; they come in order of first audit.
    assertEquals(3, history.size());
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, history.get(0).getStatus());
    assertEquals(StatusType.STATUS_OUT_OF_COMPLIANCE, history.get(1).getStatus());
    assertEquals("Criteria not met: [shutdown]", history.get(1).getDetails());
    assertEquals(StatusType.STATUS_NOT_DETERMINED, history.get(2).getStatus());
    assertNull(service.getHistoryByPolicyEqOid("P2", "EQ2"));
    // P2 on EQ1 finds "router" and adds a fourth entry, in compliance.
    assertEquals(4, service.getHistoryByPolicyOids(Lists.newArrayList("P1", "P2")).size());

    List<StatusCount> counts = service.groupHistoryStatusByPolicies(Lists.newArrayList("P1", "P2"));
    // In compliance counts two (P1 and P2 on EQ1); out of compliance and not determined count one
    // each. The order follows StatusType's declaration order.
    assertEquals(3, counts.size());
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, counts.get(0).getStatus());
    assertEquals(2, counts.get(0).getCount());
    assertEquals(1, service.groupHistoryStatusByPolicy("P2").size());
  }

  @Test
  public void refreshesTargetsFromGroups() {
    service.refreshTargets(Lists.newArrayList("P1", "P2"));
    assertEquals(Lists.newArrayList("EQ2", "EQ3"), p1.getInheritedTargetOids());
    // An empty list rather than null, because refreshTargets always sets a list.
    assertEquals(Lists.newArrayList(), p2.getInheritedTargetOids());
    // Passes because inherited targets alone are enough.
    service.validateExecution("P1");
  }

  @Test
  public void deletesPoliciesAndHistory() {
    service.executeCompliance("P1", "EQ1");
    service.executeCompliance("P2", "EQ1");
    service.deleteCompliances(Lists.newArrayList("P1"));
    assertNull(service.getByOid("P1"));
    assertEquals(0, service.getHistoryByPolicyOid("P1").size());
    assertEquals(1, service.getHistoryByPolicyOid("P2").size());
  }

  @Test
  public void runsGroupMembers() {
    CompliancePolicyGroupService groups = new CompliancePolicyGroupService(service);
    assertEquals(Lists.newArrayList(group), groups.getAllRecords());
    assertNull(groups.getByOid("P1"));
    groups.executeCompliance("G1", "EQ1");
    assertEquals(1, service.getHistoryByPolicyOid("P1").size());
    assertEquals(0, service.getHistoryByPolicyOid("P2").size());
    // P1 is a plain policy, so the group service does not find it.
    assertType(Type.POLICY_NOT_FOUND, () -> groups.executeCompliance("P1", "EQ1"));
  }

  @Test
  public void errorPaths() {
    assertType(Type.POLICY_NOT_FOUND, () -> service.executeCompliance("P9"));
    assertType(Type.POLICY_NOT_FOUND, () -> service.executeCompliance("P9", "EQ1"));
    assertType(Type.POLICY_NOT_FOUND, () -> service.refreshTargets(Lists.newArrayList("P1", "P9")));
    // P9 comes last, yet nothing is deleted, because every OID is resolved before removal; the
    // next line checks that p1 is still there.
    assertType(Type.POLICY_NOT_FOUND, () -> service.deleteCompliances(Lists.newArrayList("P1", "P9")));
    assertSame(p1, service.getByOid("P1"));
    // This p1 has no targets and refreshTargets has not run.
    assertType(Type.NO_TARGETS, () -> service.validateExecution("P1"));
    assertType(Type.NO_TARGETS, () -> service.executeCompliance("P1", null));
  }

  @Test
  public void anyOrAllTerms() {
    // "router" is met and "bgp" is not, so the policy fails when all terms are needed and passes
    // when any one is.
    assertEquals(StatusType.STATUS_OUT_OF_COMPLIANCE, audit(false, term("router", null, 0), term("bgp", null, 0)));
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(true, term("router", null, 0), term("bgp", null, 0)));
  }

  @Test
  public void countOperators() {
    // CONFIG holds two matches of "shutdown". Each pair in this loop is true for a count of 2, and
    // each pair in the next loop is false for it.
    for(String met : new String[] {"< 3", "<= 2", "= 2", ">= 2", "> 1", "!= 1"}) {
      String[] operator = met.split(" ");
      assertEquals(met, StatusType.STATUS_IN_COMPLIANCE, audit(false, term("shutdown", operator[0], Integer.parseInt(operator[1]))));
    }
    for(String unmet : new String[] {"< 2", "<= 1", "= 1", ">= 3", "> 2", "!= 2"}) {
      String[] operator = unmet.split(" ");
      assertEquals(unmet, StatusType.STATUS_OUT_OF_COMPLIANCE, audit(false, term("shutdown", operator[0], Integer.parseInt(operator[1]))));
    }
  }

  @Test
  public void sourceBlocks() {
    // Blocks open at "interface" and close at "!", with both lines left out, so only interface A's
    // shutdown is inside.
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term("shutdown", "=", 1, InputSourceCriteriaDTO.create(false, "interface", false, "!"))));
    // With no end, the block runs from interface B to the end of CONFIG and takes the router's
    // shutdown.
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term("shutdown", "=", 1, InputSourceCriteriaDTO.create(false, "interface B", false, null))));
    // Start and end lines kept: two interface lines and two "!" lines make four matches.
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term("interface|!", "=", 4, InputSourceCriteriaDTO.create(true, "interface", true, "!"))));
    // Only the start lines kept, so two matches.
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term("interface|!", "=", 2, InputSourceCriteriaDTO.create(true, "interface", false, "!"))));
    // Neither kept, so no match.
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term("interface|!", "=", 0, InputSourceCriteriaDTO.create(false, "interface", false, "!"))));
  }

  @Test
  public void caseAndMultiLine() {
    // Without MULTILINE, ^ only matches at the start of CONFIG, which begins with "interface".
    // With it, the lower-case " shutdown" lines match because terms are case-insensitive by
    // default, until case sensitivity is turned on.
    PolicyCriteriaTermDTO term = term("^ SHUTDOWN", null, 0);
    assertEquals(StatusType.STATUS_OUT_OF_COMPLIANCE, audit(false, term));
    term.setCriteriaMultiLine(true);
    assertEquals(StatusType.STATUS_IN_COMPLIANCE, audit(false, term));
    term.setCriteriaCaseSensitive(true);
    assertEquals(StatusType.STATUS_OUT_OF_COMPLIANCE, audit(false, term));
  }

  private static StatusType audit(boolean isAny, PolicyCriteriaTermDTO... terms) {
    CompliancePolicyDTO policy = policy("P1", terms);
    policy.getCriteria().setAny(isAny);
    CompliancePolicyService service = new CompliancePolicyService(Lists.newArrayList(policy), ImmutableMap.of("EQ1", CONFIG));
    service.executeCompliance("P1", "EQ1");
    return service.getHistoryByPolicyEqOid("P1", "EQ1").getStatus();
  }

  private static CompliancePolicyDTO policy(String oid, PolicyCriteriaTermDTO... terms) {
    CompliancePolicyDTO policy = new CompliancePolicyDTO();
    policy.setOid(oid);
    policy.getCriteria().setTerms(Lists.newArrayList(terms));
    return policy;
  }

  /**
   * Passing no sources gives an empty list, which getText treats as the whole configuration.
   */
  private static PolicyCriteriaTermDTO term(String criteria, String operator, int value, InputSourceCriteriaDTO... sources) {
    PolicyCriteriaTermDTO term = new PolicyCriteriaTermDTO();
    term.setCriteria(criteria);
    term.setCountOperator(operator);
    term.setCountValue(value);
    term.setSourceCriteria(Lists.newArrayList(sources));
    return term;
  }

  /**
   * Runnable cannot throw checked exceptions, so this helper relies on CompliancePolicyException
   * being unchecked. A run that throws nothing fails the test.
   */
  private static void assertType(Type type, Runnable job) {
    try {
      job.run();
      fail("no CompliancePolicyException");
    } catch(CompliancePolicyException e) {
      assertEquals(type, e.getType());
    }
  }
}
