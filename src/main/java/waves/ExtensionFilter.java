/*
 * File chooser filter that shows directories and any file whose path ends in a dot plus the given
 * extension, optionally ignoring case. The description falls back to the extension when it is
 * null.
 */
package waves;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter {
  private String extension;
  private String description;
  private boolean caseSensitive;

  public ExtensionFilter(String description, String extension, boolean caseSensitive) {
    this.description = description;
    this.extension = extension;
    this.caseSensitive = caseSensitive;
  };

  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    };
    
    String s = caseSensitive ? file.getAbsolutePath() : file.getAbsolutePath().toLowerCase();
    String e = caseSensitive ? extension : extension.toLowerCase();
    
    // The dot check rejects names like "xlog" for extension "log"; for "a.log", index 5-3-1=1
    // holds the '.'.
    if (s.endsWith(e) && (s.charAt(s.length() - extension.length() - 1)) == '.') {
      return true;
    };
    return false;
  };

  public String getDescription() {
    if (description == null) {
      return extension;
    };
    return description;
  };
  
  public String getExt() {
	  return extension;
  };
}
