package com.priroto.common;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class CommonUtils {

    public static Map<String, String> config = new HashMap<String, String>();
    
    /**
     * Each line is split on every "=" and only the first two pieces are kept, so "a=b=c" maps a to
     * b. A repeated key keeps its last value. A line without a value, such as a blank or comment
     * line, is skipped.
     */
    public static Map<String, String> getConfig(List<String> lines) {
    	Map<String, String> m = new HashMap<String, String>();
    	for (String s : lines) {
    		String[] temp = s.split("=");
    		if (temp.length > 1) {
    			m.put(temp[0], temp[1]);
    		}
    	}
    	
    	return m;
    }
    
    public static List<String> readFile(File f) {
        try {
            return FileUtils.readLines(f, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
