/*
 * Declares the compliance policy service: lookups of policies and of their history records, status
 * counts grouped by one or several policies, and operations that run, validate, refresh or delete
 * compliance. Each of those operations can throw CompliancePolicyException.
 */
package com.obviro.changemgmt.interfaces;

import com.obviro.changemgmt.domain.vo.StatusCount;
import com.obviro.changemgmt.interfaces.dto.ComplianceHistoryDTO;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;

import java.util.List;

public interface ICompliancePolicyService {
  List<CompliancePolicyDTO> getAllRecords();
  List<CompliancePolicyDTO> getByOids(List<String> policyOids);
  CompliancePolicyDTO getByOid(String policyOid);
  
  ComplianceHistoryDTO getHistoryByOid(String historyOid);
  ComplianceHistoryDTO getHistoryByPolicyEqOid(String policyOid, String equipmentOid);
  List<ComplianceHistoryDTO> getHistoryByPolicyOid(String policyOid);
  List<ComplianceHistoryDTO> getHistoryByPolicyOids(List<String> policyOids);

  /**
   * Each StatusCount in the result pairs a status with the number of history records that carry
   * it.
   */
  List<StatusCount> groupHistoryStatusByPolicy(String policyOid);
  List<StatusCount> groupHistoryStatusByPolicies(List<String> policyOids);

  /**
   * The policy-wide run returns a String, while the per-equipment overload below returns nothing.
   */
  String executeCompliance(String policyOid) throws CompliancePolicyException;
  void executeCompliance(String policyOid, String equipmentOid) throws CompliancePolicyException;
  String refreshTargets(List<String> policyOids) throws CompliancePolicyException;
  void validateExecution(String policyOid) throws CompliancePolicyException;
  void deleteCompliances(List<String> policyOids) throws CompliancePolicyException;
}
