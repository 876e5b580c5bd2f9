/*
 * Checks the exception messages, which name the policy by its inventory summary. "P1" must be
 * present in inventory.properties and "P9" absent.
 */
package com.obviro.changemgmt.interfaces.exceptions;

import static org.junit.Assert.assertEquals;

import com.obviro.changemgmt.interfaces.exceptions.CompliancePolicyException.Type;

import org.junit.Test;

public class CompliancePolicyExceptionTest {
  @Test
  public void messageNamesPolicyFromInventory() {
    assertEquals("Compliance policy \"Core routers\" has no targets and no equipment to audit.",
        new CompliancePolicyException(Type.NO_TARGETS, "P1").getMessage());
  }

  @Test
  public void messageWithoutInventoryOrOid() {
    // When the inventory lookup fails, the message puts the lookup's error text where the policy
    // name would be.
    assertEquals("Compliance policy \"InvException during CompliancePolicyException handling: getInvDataSummaries()\""
        + " does not exist or no longer exists.", new CompliancePolicyException(Type.POLICY_NOT_FOUND, "P9").getMessage());
    // A null OID gives this fixed message.
    assertEquals("Oid is Null", new CompliancePolicyException(Type.UNKNOWN, null).getMessage());
  }
}
