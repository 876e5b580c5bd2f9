// Stand-in for the maker's message catalog service, which can't be had: reads a catalog as a
// ResourceBundle on the classpath.
package com.obviro.core.message;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class OWMSGQuery {
  /**
   * Returns the message keyed by the code in the catalog msgCat (so "CM.X" is CM/X.properties),
   * with the text put in for {0}.
   */
  public static String fetchMessageWithSubstitution(String msgCat, int code, String text) {
    String pattern = ResourceBundle.getBundle(msgCat).getString(String.valueOf(code));
    return MessageFormat.format(pattern, text);
  }
}
