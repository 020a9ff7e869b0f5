/*
 * Tone categories, each with an integer code from 1 to 5.
 */
package com.syratec.telecom;

public enum ToneType 
{
  
   DIAL(1), RINGING(2), BUSY(3), CONGESTION(4), SIT(5);
   
   private final int code;
   
   private ToneType(int code) {
     this.code = code;
   }
    
   public int getCode() {
     return code;
   }
   
   /**
    * Maps a code back to its constant. Any code outside 1 to 5, such as 0 or 9, yields RINGING, so
    * the result is never null.
    */
   public static ToneType getValue(int param) {
     ToneType res = null;
     switch(param) {
     case 1:
       res = DIAL;
       break;
     case 2:
       res = RINGING;
       break;
     case 3:
       res = BUSY;
       break;
     case 4:
       res = CONGESTION;
       break;
     case 5:
       res = SIT;
       break;
     default:
       res = RINGING;
     }
     return res;
   }
   
  }
