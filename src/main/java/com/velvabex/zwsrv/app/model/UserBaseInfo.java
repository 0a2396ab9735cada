/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.velvabex.zwsrv.app.model;

public class UserBaseInfo {
}
