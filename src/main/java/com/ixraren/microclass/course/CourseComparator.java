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
	public int compare(Object obj, Object obj1){
		// Both elements must be MicroClass, or the casts throw ClassCastException.
		return compareCourses((MicroClass)obj, (MicroClass)obj1);
	}

	/**
	 * Longer duration comes first. Equal durations put the newer createdTime first; equal
	 * createdTimes too make the courses equal.
	 */
	public int compareCourses(MicroClass microclass, MicroClass microclass1){
	    int ret=0;
		if(microclass.duration == microclass1.duration)
		{
			if(microclass1.createdTime > microclass.createdTime)
			{
                ret=1;
			} else
			if(microclass1.createdTime < microclass.createdTime)
			{
                ret=-1;
			}
		} else
		if(microclass1.duration > microclass.duration)
		{
            ret=1;
		} else
		{
            ret=-1;
		}
        return ret;
	}

}
