// Stand-in for the maker's inventory data manager, which can't be had: the inventory is the
// classpath resource inventory.properties, one line "OID=summary text" per object.
package com.obviro.redcell.rci.inventory.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class InvDataMgr {
  /**
   * Returns the summary of each OID asked, by OID; an OID that the inventory does not hold throws
   * InvException. The first argument is not used.
   */
  public Map<String, InvDataSummaryNPC> getInvDataSummaries(String unused, List<String> oids) throws InvException {
    Properties inventory = new Properties();
    try (InputStream in = InvDataMgr.class.getClassLoader().getResourceAsStream("inventory.properties")) {
      if(in != null) inventory.load(in);
    } catch(IOException e) {
      throw new InvException(e.getMessage());
    }
    Map<String, InvDataSummaryNPC> summaries = new LinkedHashMap<String, InvDataSummaryNPC>();
    for(String oid : oids) {
      String text = inventory.getProperty(oid);
      if(text == null) throw new InvException("No inventory data for " + oid);
      summaries.put(oid, new InvDataSummaryNPC(text));
    }
    return summaries;
  }
}
