package com.ixraren.xuetuan.bean;

public class CourseInfo {
}
