/*
 * Lists the policy groups held among the policy service's policies and runs a group by handing
 * each member to that service. Every read goes through the policy service and is then filtered
 * down to CompliancePolicyGroupDTO. The class keeps no state besides that service, so groups
 * added, changed or deleted there show up here at once.
 */
package com.obviro.changemgmt.domain;

import com.obviro.changemgmt.interfaces.ICompliancePolicyGroupService;
import com.obviro.changemgmt.interfaces.ICompliancePolicyService;
import com.obviro.changemgmt.interfaces.dto.CompliancePolicyGroupDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException.Type;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The groups are the CompliancePolicyGroupDTO entries among the policies of the policy service.
 */
public class CompliancePolicyGroupService implements ICompliancePolicyGroupService {
  private final ICompliancePolicyService policyService;

  public CompliancePolicyGroupService(ICompliancePolicyService policyService) {
    this.policyService = policyService;
  }

  public List<CompliancePolicyGroupDTO> getAllRecords() {
    // Iterables.filter keeps only instances of the group type, in the policy service's order, so
    // plain policies drop out.
    return Lists.newArrayList(Iterables.filter(policyService.getAllRecords(), CompliancePolicyGroupDTO.class));
  }

  public List<CompliancePolicyGroupDTO> getByOids(List<String> policyOids) {
    return Lists.newArrayList(Iterables.filter(policyService.getByOids(policyOids), CompliancePolicyGroupDTO.class));
  }

  public CompliancePolicyGroupDTO getByOid(String policyOid) {
    // An OID that names a plain policy gives null just like an unknown OID, because the filter
    // removes it; the test expects null for "P1".
    return Iterables.getFirst(getByOids(Lists.newArrayList(policyOid)), null);
  }

  /**
   * Runs each member policy of the group on the equipment, or on the member's own targets when
   * equipmentOid is null.
   */
  public void executeCompliance(String policyOid, String equipmentOid) throws CompliancePolicyException {
    CompliancePolicyGroupDTO group = getByOid(policyOid);
    if(group == null) throw new CompliancePolicyException(Type.POLICY_NOT_FOUND, policyOid);
    // Members run in list order. A member that is unknown or has no targets throws here, and the
    // members before it are already audited. With a null equipment, the group's own targets reach
    // the members only as inherited targets that refreshTargets set earlier.
    for(String memberOid : group.getPolicyOids()) policyService.executeCompliance(memberOid, equipmentOid);
  }
}
