/*
 * Declares the service contract for compliance policy groups: reading all of them, several by oid
 * list or one by oid, and running compliance for a policy against one equipment oid.
 */
package com.obviro.changemgmt.interfaces;

import com.obviro.changemgmt.interfaces.dto.CompliancePolicyGroupDTO;
import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException;

import java.util.List;

public interface ICompliancePolicyGroupService {
    List<CompliancePolicyGroupDTO> getAllRecords();
    
    List<CompliancePolicyGroupDTO> getByOids(List<String> policyOids);

    CompliancePolicyGroupDTO getByOid(String policyOid);

    void executeCompliance(String policyOid, String equipmentOid) throws CompliancePolicyException;

}
