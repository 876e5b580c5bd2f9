package com.obviro.changemgmt.interfaces.exceptions;

import java.util.Map;

import com.obviro.common.utility.OWLog4JUtil;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.google.common.collect.Lists;

import org.apache.log4j.Logger;

/**
 * Represents compliance policy related exceptions
 */
public class CompliancePolicyException extends RuntimeException {

	/**
	 * Enum representing the various compliance policy exception types.
	 */
	public enum Type {
		/**
		 * Each code selects a message in MSG_CAT, so changing a number changes the text shown for
		 * that type.
		 */
		POLICY_NOT_FOUND(0), // e.g. Policy does not exist or no longer exists
		JOB_CREATION_FAILED(1), // e.g. Audit CompliancePolicy Job creation fails
		JOB_CHILD_CREATION_FAILED(2), // e.g. Audit CompliancePolicy Job Child creation fails
		NO_TARGETS(3), // e.g. policy has no targets defined AND there is no node to audit
		UNKNOWN(4); // default

		private int msgCode;

		/**
		 * Constructor
		 * 
		 * @param msgCode
		 *            a message code from the msg catalog
		 */
		private Type(int msgCode) {
			this.msgCode = msgCode;
		}

		/**
		 * Gets the message code associated with this enum
		 * 
		 * @return an integer representing a message code in a msg catalog
		 */
		public int getMsgCode() {
			return this.msgCode;
		}
	}

	/**
	 * Keep this value fixed so that serialized instances stay readable.
	 */
	private static final long serialVersionUID = 7880470481128243757L;

	private static final String MSG_CAT = "CM.CMCompliancePolicy_Error"; //$NON-NLS-1$

	private static Logger LOG = OWLog4JUtil.getLogger(CompliancePolicyException.class);

	
	String policyOid;
	Type type;
	String errorMsg;

	/**
	 * Returns the msg cat from which the message is being pulled.
	 * 
	 * @return the msg cat
	 */
	public static String getExceptionMsgCat() {
		return MSG_CAT;
	}
	/**
	 * Creates a CompliancePolicy exception.
	 * 
	 * @param type
	 *            type of compliance policy exception
	 * @param policyOid
	 *            OID of the compliance policy concerned
	 */
	public CompliancePolicyException(Type type, String policyOid) {
		// With no error message, getExtendedErrorMsg returns null.
		this(type, policyOid, null);
	}

	public CompliancePolicyException(Type type, String policyOid, String errorMsg) {
		// A super call must come first, so the message is built inline here. A null OID skips both
		// the catalog lookup and the summary query, and uses the fixed text instead.
		super(policyOid != null ? OWMSGQuery.fetchMessageWithSubstitution(getExceptionMsgCat(), type.getMsgCode(),
				getExceptionInvDataSummaries(policyOid)) : "Oid is Null");
		this.policyOid = policyOid;
		this.type = type;
		this.errorMsg = errorMsg;
	}

	/**
	 * Gets the OID of the Compliance Policy.
	 * 
	 * @return the compliance policy OID
	 */
	public String getPolicyOid() {
		return this.policyOid;
	}

	/**
	 * Gets the exception type
	 * 
	 * @return the exception type
	 */
	public Type getType() {
		return type;
	}

	public String getExtendedErrorMsg() {
		return errorMsg;
	}

	/**
	 * Returns the inventory data summary text for a policy OID
	 * 
	 * @param compPolicyOid
	 *            the policy OID
	 * 
	 * @return a summary text of inventory data of the given policy OID
	 */
	private static String getExceptionInvDataSummaries(String compPolicyOid) {
		// This default becomes the result, and is also logged, when the inventory lookup throws
		// InvException.
		String text = "InvException during CompliancePolicyException handling: getInvDataSummaries()";
		try {
			Map<String, InvDataSummaryNPC> summaries = InvDataUtilFactory57.createInvDataMgr().getInvDataSummaries(null,
					Lists.newArrayList(compPolicyOid));

			// Only one OID is requested, so only the first summary returned is read.
			InvDataSummaryNPC summary = summaries.values().iterator().next();
			text = summary.getText();
		} catch (InvException e1) {
			// no summary text will be available, the default text is returned
			LOG.error(text);
		}
		return text;
	}
}
