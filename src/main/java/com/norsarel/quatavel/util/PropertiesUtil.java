/*
 * Loads key/value settings once per instance from the "settings.properties" asset and answers
 * lookups from them. If the asset cannot be opened, an error is printed and properties stays null,
 * so a later getProperty call throws NullPointerException.
 */
package com.norsarel.quatavel.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	
	private Properties properties = null;

    public PropertiesUtil(Resources resources) {
    	
    	//Load properties from file
        if(properties == null) {
        	InputStream inputStream = null;
        	try {
        		inputStream = resources.getAssets().open("settings.properties");
	            properties = new Properties();
	            properties.load(inputStream);
	        } catch (IOException e) {
	            System.err.println("Failed to open settings.properties file");
	        } finally {
	            // The stream is closed even when loading fails; a failed close is only logged.
	            if (inputStream != null) {
	                try {
	                    inputStream.close();
	                } catch (IOException e) {
	                    System.err.println("Failed to close settings.properties file");
	                }
	            }
	        }
        }
    }
    
    public String getProperty(String key) {
    	// Returns null for keys absent from the file.
    	return this.properties.getProperty(key);
    }

}
