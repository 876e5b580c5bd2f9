/*
 * Builds two policies and a group in memory and shows that a member cannot run before the group's
 * targets are copied into it. It then refreshes targets, runs the group, audits one extra
 * equipment, and prints each history entry and the status counts. The order of calls matters.
 * validateExecution fails until refreshTargets has given P1 and P2 the group's EQ1 and EQ2 as
 * inherited targets.
 */
package com.obviro.changemgmt.example;

import com.obviro.changemgmt.domain.CompliancePolicyGroupService;
import com.obviro.changemgmt.domain.CompliancePolicyService;
import com.obviro.changemgmt.domain.vo.StatusCount;
import com.obviro.changemgmt.interfaces.dto.ComplianceHistoryDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyGroupDTO;
import com.obviro.changemgmt.interfaces.dto.InputSourceCriteriaDTO;
import com.obviro.changemgmt.interfaces.dto.PolicyCriteriaTermDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Runs a policy group of two policies on three equipment and prints the history and status
 * counts. The policy names in the messages come from inventory.properties.
 */
public class ComplianceExample {
  public static void main(String[] args) {
    PolicyCriteriaTermDTO encryption = new PolicyCriteriaTermDTO();
    // MULTILINE makes ^ and $ match at each line. With no count operator, one match meets the
    // term, and matching is case-insensitive by default.
    encryption.setCriteria("^service password-encryption$");
    encryption.setCriteriaMultiLine(true);
    CompliancePolicyDTO passwords = new CompliancePolicyDTO();
    passwords.setOid("P1");
    passwords.getCriteria().addTerm(encryption);

    // No interface block may hold a "shutdown" line.
    PolicyCriteriaTermDTO noShutdown = new PolicyCriteriaTermDTO();
    noShutdown.setCriteria("^ shutdown");
    noShutdown.setCriteriaMultiLine(true);
    noShutdown.setCountOperator("=");
    noShutdown.setCountValue(0);
    // Only lines inside interface blocks are searched; the "interface" and "!" lines themselves
    // are left out.
    noShutdown.setSourceCriteria(Lists.newArrayList(InputSourceCriteriaDTO.create(false, "interface", false, "!")));
    CompliancePolicyDTO interfaces = new CompliancePolicyDTO();
    interfaces.setOid("P2");
    interfaces.getCriteria().addTerm(noShutdown);

    CompliancePolicyGroupDTO group = new CompliancePolicyGroupDTO();
    group.setOid("G1");
    group.setPolicyOids(Lists.newArrayList("P1", "P2"));
    group.setTargetOids(Lists.newArrayList("EQ1", "EQ2"));

    // EQ1 passes both policies. EQ2 lacks the encryption line, and its Gi0/1 block holds one "
    // shutdown": a count of 1 is not 0, so EQ2 fails both.
    CompliancePolicyService service = new CompliancePolicyService(Lists.newArrayList(passwords, interfaces, group),
        ImmutableMap.of(
            "EQ1", "hostname edge-1\nservice password-encryption\ninterface Gi0/1\n description uplink\n!\n",
            "EQ2", "hostname edge-2\ninterface Gi0/1\n shutdown\n!\ninterface Gi0/2\n description spare\n!\n"));
    CompliancePolicyGroupService groupService = new CompliancePolicyGroupService(service);

    try {
      // P2 has no own or inherited targets yet, so this throws NO_TARGETS and prints its message.
      service.validateExecution("P2");
    } catch(CompliancePolicyException e) {
      System.out.println("Before refresh: " + e.getMessage());
    }
    service.refreshTargets(Lists.newArrayList("P1", "P2"));
    // A null equipment runs each member on its inherited EQ1 and EQ2, which adds four history
    // entries.
    groupService.executeCompliance("G1", null);
    // EQ3 is neither a target nor in the config map. Naming it directly skips the target check and
    // records STATUS_NOT_DETERMINED.
    service.executeCompliance("P1", "EQ3");

    List<String> policyOids = Lists.newArrayList("P1", "P2");
    // Printed in audit order: P1 on EQ1 and EQ2, P2 on EQ1 and EQ2, then P1 on EQ3.
    for(ComplianceHistoryDTO entry : service.getHistoryByPolicyOids(policyOids)) {
      System.out.println(entry.getPolicyOid() + " on " + entry.getEquipmentOid() + ": " + entry.getStatus() + " (" + entry.getDetails() + ")");
    }
    // Two entries in compliance, two out of compliance and one not determined.
    for(StatusCount count : service.groupHistoryStatusByPolicies(policyOids)) System.out.println(count);
  }
}
