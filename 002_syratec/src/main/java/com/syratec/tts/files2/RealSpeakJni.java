/*
 * Bridges to a native speech library. doTts registers an empty byte buffer under the request id
 * and then calls the native method; audio arrives through onTtsData, which appends to that buffer.
 * After the native call returns, the buffer is removed and copied into a byte array, or null is
 * returned on a non-zero return code. Both paths share the results map under its own lock.
 */
package com.syratec.tts.files2;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.jboss.logging.Logger;

final class RealSpeakJni {
    private static final Logger log = Logger.getLogger(RealSpeakJni.class);
	
    private native int doTtsInproc(long id, Object /* Logger */log, String address, String text);
    private native int doTts(long id, Object /* Logger */log, String address, String text);
    private native int stopTts(long id);
    
    private Map<Long, Vector<Byte>> results = new HashMap<>();
    /**
     * Set once by the static block. A failed load is caught as Throwable, so the class still loads
     * and isInit reports false.
     */
    private static boolean jniLibLoaded = false;
	
	static {
		try {
			System.loadLibrary("rstts2");
			jniLibLoaded = true;
			log.info("librstts2.so loaded");
		} catch(Throwable e) {
			log.error("Can't load shared library librstts2.so", e);
			log.error("TTS file conversion functionality will be disabled");
			jniLibLoaded = false;
		}
	}
    
    public boolean isInit() {
    	return jniLibLoaded;
	}
    
    public byte[] doTts(long id, String address, String text) {
    	return doTts(id, address, text, false);
    }
    
    public byte[] doTtsInproc(long id, String address, String text) {
    	return doTts(id, address, text, true);
    }
    
    private byte[] doTts(long id, String address, String text, boolean inProc) {

		String logAddress = (address == null) ? "<<null>>" : address;
		log.debug("doTts(id=" + id + ", address=\"" + logAddress + "\")"); 
	
		Vector<Byte> result = null;
		
		synchronized(results) {
			// A second request with an id already in progress is refused with null rather than
			// sharing the buffer.
			if (results.containsKey(id)) {
				log.error("doTts already started for id=" + id);
				return null;
			}
		    results.put(id, new Vector<Byte>());
		}
			
    	int retcode = 0;
	    if (inProc) {
	    	retcode = doTtsInproc(id, log, address, text);
	    	
	    	log.debug("native doTtsInproc returned retcode=" + retcode); 
	   	} else {
	    	retcode = doTts(id, log, address, text);

	    	log.debug("native doTts returned retcode=" + retcode); 
	    }
	    
		synchronized(results) {
		    result = results.remove(id);
		}
		
		if (retcode != 0)
			return null;
		
	    if (result == null)
	        return null;
		
		// For example, chunks of 160 and 80 bytes passed to onTtsData during the call give a
		// 240-byte array.
		byte[] retBytes = new byte[result.size()];
	    for (int k = 0; k < result.size(); ++k)
	    	retBytes[k] = result.get(k);
	    
	    return retBytes;
	}
 
  // result from JNI
    public int onTtsData(long id, byte[] data) {
        log.debug("onTtsData(id=" + id + ", data.size=" + data.length + ")"); 
		
		synchronized(results) {
        // Data for an id that is not registered, or was already removed, is dropped; the method
        // always returns 0.
        if (results.containsKey(id)) {
        	Vector<Byte> vec = results.get(id);
            vec.ensureCapacity(vec.size() + data.length);
            for (int k = 0; k < data.length; ++k)
            	vec.add(Byte.valueOf(data[k]));
	    }
		}
		
        return 0;            
    }
    
    public void cancelTts(long id) {
    	log.debug("cancelTts for id=" + id); 
        stopTts(id);
    }
}
