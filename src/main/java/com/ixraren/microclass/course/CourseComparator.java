package com.ixraren.microclass.course;

import com.ixraren.microclass.bean.MicroClass;

import java.util.Comparator;

class CourseComparator implements Comparator{
	
	final CourseHandler.WorkerHandler workerHandler;
	
	CourseComparator(CourseHandler.WorkerHandler workerhandler){
		super();
		workerHandler = workerhandler;
	}

	@Override
	public int compare(Object lhs, Object rhs){
		// Both elements must be MicroClass, or the casts throw ClassCastException.
		return compareCourses((MicroClass)lhs, (MicroClass)rhs);
	}

	/**
	 * Longer duration comes first. Equal durations put the newer createdTime first; equal
	 * createdTimes too make the courses equal.
	 */
	public int compareCourses(MicroClass lhs, MicroClass rhs){
	    int ret=0;
		if(lhs.duration == rhs.duration)
		{
			if(rhs.createdTime > lhs.createdTime)
			{
                ret=1;
			} else
			if(rhs.createdTime < lhs.createdTime)
			{
                ret=-1;
			}
		} else
		if(rhs.duration > lhs.duration)
		{
            ret=1;
		} else
		{
            ret=-1;
		}
        return ret;
	}

}
