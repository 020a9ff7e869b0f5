package com.syratec.service.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Marks a no-argument service method that the manager runs on a timer. The annotation is kept at
 * runtime so the method can be found by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.METHOD)
public @interface	VccSchedule {
	/**
	 * This is the start date of the timed event.<br/>
	 * <br/>
	 * The {@code startDate} parameter is interpreted as follows:<br/>
	 * 1. If it is not set, empty or "NOW", the schedule starts "now".<br/>
	 * 2. If it is a number, the startDate is set to that number of time
	 * 		units (see "{@code unit}") since the epoch.<br/>
	 * 3. Otherwise it is parsed as a date in the "yyyy-MM-dd hh:mm:ss"
	 * 		format (e.g. "2014-02-03 12:14:40"). Milliseconds cannot
	 * 		be specified at all.
	 */
	String 		startDate() default "";
	
	/**
	 * This is the time interval between the events. If not specified
	 * or 0, the scheduled action will only be run ones.<br/>
	 * <br/>
	 * This parameter can only be specified in time units set by the
	 * {@code unit} parameter. In order to set an interval shorter than a
	 * second, set the unit to {@code TimeUnit.MILLISECONDS} and set the
	 * interval accordingly.
	 * 
	 */
	long		period() default 0;
	
	/**
	 * Timer time units. Default to seconds (TimeUnit.SECONDS).
	 */
	TimeUnit	unit() default TimeUnit.SECONDS;
}
