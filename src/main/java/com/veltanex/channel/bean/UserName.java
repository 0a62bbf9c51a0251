package com.veltanex.channel.bean;

/**
 * An entry of UserNameListResponse's list; no member of it is read.
 */
public class UserName {
}
