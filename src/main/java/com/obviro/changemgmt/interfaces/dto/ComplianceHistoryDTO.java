/*
 * Carries one compliance result: the policy and equipment oids, when the check last ran, its
 * StatusType outcome and free-text details. It can be built empty and filled through setters, or
 * filled in one step by the all-fields constructor. The fields are package-private, so classes in
 * the same package can also set them directly.
 */
package com.obviro.changemgmt.interfaces.dto;

import com.obviro.changemgmt.domain.vo.StatusType;

import java.io.Serializable;
import java.util.Date;

public class ComplianceHistoryDTO implements Serializable {
  private static final long serialVersionUID = -8675290940814510842L;

  String oid;
  String policyOid;
  String equipmentOid;
  /**
   * The Date is stored and returned as the same mutable reference, so a caller that changes it
   * later also changes this record.
   */
  Date lastRunDate;
  StatusType status;
  String details;

  public ComplianceHistoryDTO() {
  }

  public ComplianceHistoryDTO(String oid, String policyOid, String equipmentOid, Date lastRunDate, StatusType status, String details) {
    super();
    this.oid = oid;
    this.policyOid = policyOid;
    this.equipmentOid = equipmentOid;
    this.lastRunDate = lastRunDate;
    this.status = status;
    this.details = details;
  }

  public String getOid() {
    return oid;
  }

  public void setOid(String oid) {
    this.oid = oid;
  }

  public String getPolicyOid() {
    return policyOid;
  }

  public void setPolicyOid(String policyOid) {
    this.policyOid = policyOid;
  }

  public String getEquipmentOid() {
    return equipmentOid;
  }

  public void setEquipmentOid(String equipmentOid) {
    this.equipmentOid = equipmentOid;
  }

  public StatusType getStatus() {
    return status;
  }

  public void setStatus(StatusType status) {
    this.status = status;
  }

  public Date getLastRunDate() {
    return lastRunDate;
  }

  public void setLastRunDate(Date lastRunDate) {
    this.lastRunDate = lastRunDate;
  }

  public String getDetails() {
    return details;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  @Override
  public String toString() {
    // Omits details and prints the other five fields in declaration order.
    return "ComplianceHistoryDTO [oid=" + oid + ", policyOid=" + policyOid + ", equipmentOid=" + equipmentOid + ", lastRunDate=" + lastRunDate + ", status=" + status
        + "]";
  }

}
