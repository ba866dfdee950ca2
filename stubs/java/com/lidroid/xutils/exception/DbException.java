// Small working replacement for xUtils' DbException: the error xUtils' download bookkeeping may throw (the app only declares it).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
}
