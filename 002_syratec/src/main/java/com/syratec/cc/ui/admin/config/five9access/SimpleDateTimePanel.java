/*
 * Shows a date spinner and a time spinner side by side under a titled border, both in a given time
 * zone. setDate pushes one calendar into both sub-panels. getDate merges the day from the date
 * panel with the time of day from the time panel into a new calendar with zero milliseconds.
 */
package com.syratec.cc.ui.admin.config.five9access;

import com.syratec.ui.DatePanel;
import com.syratec.ui.TimePanel;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SimpleDateTimePanel extends JPanel { 
    private TimePanel timePanel = null; 
    private DatePanel datePanel = null; 
    
    /** Creates a new instance of SimpleDateTimePanel */ 
    public SimpleDateTimePanel(String caption, TimeZone timeZone) {
        // The sub-panels must exist before the zone and date are set. The time panel's calendar is
        // set to the zone again so that getTimeZone, which setDate(Date) uses, returns it.
        createSpinnerVersion(caption); 
        datePanel.setTimeZone(timeZone); 
        setDate(Calendar.getInstance(timeZone)); 
		Calendar calendar = timePanel.getCalendar(); 
		calendar.setTimeZone(timeZone); 
		timePanel.setCalendar(calendar);
    } 
    
    protected void createSpinnerVersion(String caption) { 
        this.setLayout(new BorderLayout()); 
        
        timePanel = new TimePanel(); 
        datePanel = new DatePanel(DatePanel.Mode.SPINNER); 
        JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
        subPanel.add(datePanel); 
        subPanel.add(timePanel.getSpinner()); 
        this.add(subPanel); 
        setBorder(BorderFactory.createTitledBorder(UIUtils.createEmptyBorder(), caption)); 
    } 
    
    
    /**
     * Interprets the instant in the time panel's zone before passing it to both sub-panels.
     */
    public void setDate(Date date) { 
        Calendar c = Calendar.getInstance(getTimeZone()); 
        c.setTime(date); 
        setDate(c); 
    } 
    
    /** Sets the panel date from milliseconds since the epoch, shown in the panel's time zone.
     * @param ms 
     */ 
    public void setDate(long ms) { 
        setDate(new Date(ms)); 
    } 
    
    public void setDate(Calendar cal) { 
        timePanel.setCalendar(cal); 
        datePanel.setCalendar(cal); 
    } 
    
    public Calendar getDate() {
    	Calendar date = datePanel.getCalendar();
    	Calendar time = timePanel.getCalendar();
    	
    	// Each field is read in its own panel's calendar. For example, a date panel on day 5 and a
    	// time panel showing 14:30:15 give day 5 at 14:30:15.000 in the time panel's zone.
    	Calendar c = Calendar.getInstance(time.getTimeZone());
    	c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 
    			time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)); 
    	c.set(Calendar.MILLISECOND, 0); 
    	// forces the calendar to recompute its time from the fields set above
    	c.getTime(); 
    	return c; 
    } 
    
	private TimeZone getTimeZone() {
		return timePanel.getCalendar().getTimeZone(); 
	} 
}
