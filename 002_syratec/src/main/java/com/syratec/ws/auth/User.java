/*
 * Carries a user's name, ticket and roles, and is what AuthServlet serialises to JSON.
 */
package com.syratec.ws.auth;

import java.util.EnumSet;

public class User {

    public enum UserRoles {
      Agent("agent"),
      Admin("domainadmin"),
      Supervisor("domainsupervisor"),
      Reporting("reporting");

      private final String dbRoleName;

      UserRoles(String dbRoleName) {
          this.dbRoleName = dbRoleName;
      }

      /**
       * Lower-cases the input before comparing, so "DomainAdmin" maps to Admin; unknown names
       * return null.
       */
      public static UserRoles fromDbRoleName(String dbRoleName) {
          for(UserRoles role: UserRoles.values()){
              if(role.dbRoleName.equals(dbRoleName.toLowerCase())){
                  return role;
              }
          }

          return null;

      }
    }

    private String name;
    private Ticket ticket;
    /**
     * Starts as an empty set, so a user with no roles serialises as an empty list rather than
     * null.
     */
    private EnumSet<UserRoles> roles = EnumSet.noneOf(UserRoles.class);

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EnumSet<UserRoles> getRoles() {
        return roles;
    }

    public void setRoles(EnumSet<UserRoles> roles) {
        this.roles = roles;
    }
}
