// Stand-in for the maker's common library, which can't be had: hands on to log4j.
package com.obviro.common.utility;

import org.apache.log4j.Logger;

public class OWLog4JUtil {
  public static Logger getLogger(Class<?> clazz) {
    return Logger.getLogger(clazz);
  }
}
