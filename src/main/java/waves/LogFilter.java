/*
 * Filename filter that accepts non-directory entries whose extension, compared without case, is
 * "log".
 */
package waves;

import java.io.File;
import java.io.FilenameFilter;

public class LogFilter implements FilenameFilter {
	
	public boolean accept(File directory, String filename) {
		File f = new File(directory, filename);
		if (f.isDirectory()) {
			return false;
		};
		return (getExtension(f).toLowerCase().equals("log"));
	}

	public String getExtension(File f) {
      String ext = "";
      String s = f.getName();
      int i = s.lastIndexOf('.');

      // An extension is taken only when the last dot is neither first nor last, so ".log" and
      // "file." yield none.
      if (i>0 && i<s.length()-1) {
          ext = s.substring(i+1);
      };
      return ext;
	};

	public String getDescription() {
		return "FTDI Log";
	};
}
