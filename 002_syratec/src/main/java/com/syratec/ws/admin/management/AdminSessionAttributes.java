/*
 * Session attributes for admin sessions, which carry no data of their own.
 */
package com.syratec.ws.admin.management;

import com.syratec.ws.management.SessionAttributes;

public class AdminSessionAttributes implements SessionAttributes<AdminSessionAttributes> {

    public static final AdminSessionAttributes DEFAULT_ATTRIBUTES = new AdminSessionAttributes();

    //nothing special right now
    @Override
    public boolean shouldRecreate(AdminSessionAttributes currentAttributes){
        return false;
    }

    @Override
    public String toString(){
        return "";
    }
}
