/*
 * Checks compliance policies against equipment configuration text held in a map, and keeps one
 * history entry per policy and equipment. executeCompliance resolves the policy and picks the
 * equipment, either the one given or the set from getTargets. It then calls audit, which cuts the
 * text with getText, counts regex matches in isMet and overwrites the history entry. Groups sit in
 * the same policy list, and refreshTargets copies group targets into their members. A member can
 * therefore reach its group's equipment only after that call.
 */
package com.obviro.changemgmt.domain;

import com.obviro.changemgmt.domain.vo.StatusCount;
import com.obviro.changemgmt.domain.vo.StatusType;
import com.obviro.changemgmt.interfaces.ICompliancePolicyService;
import com.obviro.changemgmt.interfaces.dto.ComplianceHistoryDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyGroupDTO;
import com.obviro.changemgmt.interfaces.dto.InputSourceCriteriaDTO;
import com.obviro.changemgmt.interfaces.dto.PolicyCriteriaDTO;
import com.obviro.changemgmt.interfaces.dto.PolicyCriteriaTermDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException.Type;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps the policies and their audit history in memory. The configuration text of each equipment,
 * by equipment OID, stands in for the configuration archive and the devices.
 */
public class CompliancePolicyService implements ICompliancePolicyService {
  /**
   * A copy of the caller's list, so deletes leave the caller's list alone. The DTOs themselves are
   * shared, so refreshTargets changes the caller's objects; the tests read
   * p1.getInheritedTargetOids() after it.
   */
  private final List<CompliancePolicyDTO> policies;
  /**
   * Held as given and only read; an equipment missing from it is audited as STATUS_NOT_DETERMINED.
   */
  private final Map<String, String> configs;
  /**
   * Kept in the order of first audit; every history lookup returns entries in that order.
   */
  private final List<ComplianceHistoryDTO> history = Lists.newArrayList();

  /**
   * A CompliancePolicyGroupDTO among the policies is a policy group.
   */
  public CompliancePolicyService(List<CompliancePolicyDTO> policies, Map<String, String> configs) {
    this.policies = Lists.newArrayList(policies);
    this.configs = configs;
  }

  public List<CompliancePolicyDTO> getAllRecords() {
    // A new list on each call, so callers may change it without touching the service; the DTOs
    // inside are the same objects.
    return Lists.newArrayList(policies);
  }

  public List<CompliancePolicyDTO> getByOids(List<String> policyOids) {
    List<CompliancePolicyDTO> found = Lists.newArrayList();
    // Follows the order of the OIDs asked and skips unknown ones: ["P2","P9","P1"] gives [p2, p1].
    for(String policyOid : policyOids) {
      CompliancePolicyDTO policy = getByOid(policyOid);
      if(policy != null) found.add(policy);
    }
    return found;
  }

  public CompliancePolicyDTO getByOid(String policyOid) {
    // Linear scan that returns the first policy with the OID. StringUtils.equals treats two nulls
    // as equal, so a null OID finds a policy whose OID is null.
    for(CompliancePolicyDTO policy : policies) if(StringUtils.equals(policy.getOid(), policyOid)) return policy;
    return null;
  }

  public ComplianceHistoryDTO getHistoryByOid(String historyOid) {
    for(ComplianceHistoryDTO entry : history) if(StringUtils.equals(entry.getOid(), historyOid)) return entry;
    return null;
  }

  public ComplianceHistoryDTO getHistoryByPolicyEqOid(String policyOid, String equipmentOid) {
    for(ComplianceHistoryDTO entry : getHistoryByPolicyOid(policyOid)) {
      // At most one entry exists per policy and equipment, because audit reuses it.
      if(StringUtils.equals(entry.getEquipmentOid(), equipmentOid)) return entry;
    }
    return null;
  }

  public List<ComplianceHistoryDTO> getHistoryByPolicyOid(String policyOid) {
    return getHistoryByPolicyOids(Lists.newArrayList(policyOid));
  }

  public List<ComplianceHistoryDTO> getHistoryByPolicyOids(List<String> policyOids) {
    List<ComplianceHistoryDTO> found = Lists.newArrayList();
    for(ComplianceHistoryDTO entry : history) if(policyOids.contains(entry.getPolicyOid())) found.add(entry);
    return found;
  }

  public List<StatusCount> groupHistoryStatusByPolicy(String policyOid) {
    return groupHistoryStatusByPolicies(Lists.newArrayList(policyOid));
  }

  /**
   * One StatusCount for each status that occurs among the policies' history entries.
   */
  public List<StatusCount> groupHistoryStatusByPolicies(List<String> policyOids) {
    List<ComplianceHistoryDTO> entries = getHistoryByPolicyOids(policyOids);
    List<StatusCount> counts = Lists.newArrayList();
    // StatusType.values() runs in declaration order, so the counts come in that order, and
    // statuses with no entries are left out.
    for(StatusType status : StatusType.values()) {
      long count = 0;
      for(ComplianceHistoryDTO entry : entries) if(entry.getStatus() == status) count++;
      if(count > 0) counts.add(new StatusCount(count, status.value()));
    }
    return counts;
  }

  /**
   * Audits every target of the policy and returns the OID of this audit job.
   */
  public String executeCompliance(String policyOid) throws CompliancePolicyException {
    executeCompliance(policyOid, null);
    // A fresh random UUID that nothing stores and no history entry refers to; two runs return
    // different OIDs.
    return newOid();
  }

  /**
   * A null equipmentOid audits every target of the policy.
   */
  public void executeCompliance(String policyOid, String equipmentOid) throws CompliancePolicyException {
    CompliancePolicyDTO policy = getPolicy(policyOid);
    // With an equipment given, getTargets is skipped, so there is no NO_TARGETS check and the
    // equipment need not be a target (the example runs P1 on EQ3).
    if(equipmentOid != null) audit(policy, equipmentOid);
    else for(String target : getTargets(policy)) audit(policy, target);
  }

  /**
   * Sets each policy's inherited targets to the targets of every group that lists it, and returns
   * the OID of this job.
   */
  public String refreshTargets(List<String> policyOids) throws CompliancePolicyException {
    // getPolicies resolves every OID before the loop, so one unknown OID throws before any policy
    // is changed.
    for(CompliancePolicyDTO policy : getPolicies(policyOids)) {
      List<String> inherited = Lists.newArrayList();
      for(CompliancePolicyGroupDTO group : Iterables.filter(policies, CompliancePolicyGroupDTO.class)) {
        // Groups without targets are skipped. A policy listed by two groups gets both target
        // lists, repeats included, and getTargets drops the repeats later.
        if(group.getTargetOids() != null && group.getPolicyOids().contains(policy.getOid())) inherited.addAll(group.getTargetOids());
      }
      // Replaces rather than adds. A policy that no group lists gets an empty list, not null, and
      // loses any earlier inherited targets.
      policy.setInheritedTargetOids(inherited);
    }
    return newOid();
  }

  public void validateExecution(String policyOid) throws CompliancePolicyException {
    // Only checks that the policy exists and has at least one target; the set is thrown away.
    getTargets(getPolicy(policyOid));
  }

  /**
   * Removes the policies and their history; nothing is removed when an OID is unknown.
   */
  public void deleteCompliances(List<String> policyOids) throws CompliancePolicyException {
    // Both removals happen only after every OID has resolved. Groups that list a deleted OID keep
    // it.
    policies.removeAll(getPolicies(policyOids));
    history.removeAll(getHistoryByPolicyOids(policyOids));
  }

  private CompliancePolicyDTO getPolicy(String policyOid) {
    CompliancePolicyDTO policy = getByOid(policyOid);
    // CompliancePolicyException is thrown here without being declared, so it is unchecked.
    if(policy == null) throw new CompliancePolicyException(Type.POLICY_NOT_FOUND, policyOid);
    return policy;
  }

  private List<CompliancePolicyDTO> getPolicies(List<String> policyOids) {
    List<CompliancePolicyDTO> found = Lists.newArrayList();
    for(String policyOid : policyOids) found.add(getPolicy(policyOid));
    return found;
  }

  /**
   * The policy's own targets and then its inherited ones, without repeats; a policy without
   * targets throws NO_TARGETS.
   */
  private static Set<String> getTargets(CompliancePolicyDTO policy) {
    // LinkedHashSet keeps first-seen order and drops repeats. Own [EQ1, EQ2] plus inherited [EQ2,
    // EQ3] gives EQ1, EQ2, EQ3.
    Set<String> targets = Sets.newLinkedHashSet();
    if(policy.getTargetOids() != null) targets.addAll(policy.getTargetOids());
    if(policy.getInheritedTargetOids() != null) targets.addAll(policy.getInheritedTargetOids());
    if(targets.isEmpty()) throw new CompliancePolicyException(Type.NO_TARGETS, policy.getOid());
    return targets;
  }

  /**
   * Audits one equipment and keeps the result in the one history entry of the policy and equipment.
   */
  private void audit(CompliancePolicyDTO policy, String equipmentOid) {
    String config = configs.get(equipmentOid);
    StatusType status = StatusType.STATUS_NOT_DETERMINED;
    String details = "No configuration found for " + equipmentOid;
    if(config != null) {
      PolicyCriteriaDTO criteria = policy.getCriteria();
      List<String> unmet = Lists.newArrayList();
      // Each term is tested on its own, and the criteria text of every unmet term is collected for
      // the details.
      for(PolicyCriteriaTermDTO term : criteria.getTerms()) if(!isMet(term, config)) unmet.add(term.getCriteria());
      // "Any" passes when at least one term is met; "all" passes when none is unmet. With no
      // terms, all passes and any fails, since 0 < 0 is false.
      boolean compliant = criteria.isAny() ? unmet.size() < criteria.getTerms().size() : unmet.isEmpty();
      status = compliant ? StatusType.STATUS_IN_COMPLIANCE : StatusType.STATUS_OUT_OF_COMPLIANCE;
      // The list is written even for a compliant result, for example "Criteria not met: []", or
      // the unmet terms under "any".
      details = "Criteria not met: " + unmet;
    }
    // Reusing the entry makes a re-run overwrite the result while its OID stays the same. Only the
    // first run adds an entry, and the setters below fill in its result.
    ComplianceHistoryDTO entry = getHistoryByPolicyEqOid(policy.getOid(), equipmentOid);
    if(entry == null) {
      entry = new ComplianceHistoryDTO(newOid(), policy.getOid(), equipmentOid, null, null, null);
      history.add(entry);
    }
    entry.setLastRunDate(new Date());
    entry.setStatus(status);
    entry.setDetails(details);
  }

  /**
   * A term is met when the number of matches of its criteria in its text compares with its count
   * value by its count operator; without an operator (or with one not known) one match meets it.
   */
  private static boolean isMet(PolicyCriteriaTermDTO term, String config) {
    // Matching is case-insensitive unless the term asks otherwise. MULTILINE lets ^ and $ match at
    // every line break; without it, "^ SHUTDOWN" matches only at the very start of the text.
    int flags = (term.isCriteriaCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE)
        | (term.isCriteriaMultiLine() ? Pattern.MULTILINE : 0);
    Matcher matcher = Pattern.compile(term.getCriteria(), flags).matcher(getText(term, config));
    int count = 0;
    while(matcher.find()) count++;
    int value = term.getCountValue();
    // defaultString turns a null operator into "", which avoids a NullPointerException from
    // switching on null. The CONFIG of the tests holds "shutdown" twice, so "= 2" is met and "= 1"
    // is not.
    switch(StringUtils.defaultString(term.getCountOperator())) {
      case "<": return count < value;
      case "<=": return count <= value;
      case "=": return count == value;
      case ">=": return count >= value;
      case ">": return count > value;
      case "!=": return count != value;
      default: return count > 0;
    }
  }

  /**
   * The whole configuration when the term has no source criteria, otherwise the lines of their
   * blocks. A block opens at a line holding the start constraints and closes at the next line
   * holding the end constraints, or at the end of the configuration when there is no end.
   */
  private static String getText(PolicyCriteriaTermDTO term, String config) {
    if(term.getSourceCriteria() == null || term.getSourceCriteria().isEmpty()) return config;
    List<String> lines = Lists.newArrayList();
    // Accepts LF or CRLF line ends; split drops trailing empty lines.
    String[] configLines = config.split("\r?\n");
    // Each source scans the whole configuration again, so a line inside the blocks of two sources
    // is kept, and counted, twice.
    for(InputSourceCriteriaDTO source : term.getSourceCriteria()) {
      boolean inBlock = false;
      for(String line : configLines) {
        if(!inBlock) {
          // The start is found with a plain substring test, not a regex. A start line is never
          // checked against the end, and a start inside an open block is kept as an ordinary line.
          inBlock = line.contains(source.getStartConstraints());
          if(inBlock && source.isStartInclusive()) lines.add(line);
        } else if(source.hasEnd() && line.contains(source.getEndConstraints())) {
          inBlock = false;
          if(source.isEndInclusive()) lines.add(line);
        } else {
          lines.add(line);
        }
      }
    }
    // Joined with "\n", so ^ and $ under MULTILINE still match at each kept line.
    return StringUtils.join(lines, "\n");
  }

  private static String newOid() {
    return UUID.randomUUID().toString();
  }
}
