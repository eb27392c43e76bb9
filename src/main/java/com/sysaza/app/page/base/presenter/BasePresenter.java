/*
 * Empty base type that bounds the presenter type parameter of both base screens.
 */
package com.sysaza.app.page.base.presenter;

public class BasePresenter {
}
