/*
 * Callback that BaseApplaction.changeTheme invokes on every registered listener.
 */
package com.velverio.iqdii.comm;

/**
 * 需要改变主题的Activity应该实现该接口，并在接口实行对应的换肤操作
 *
 */
public interface ChangeTheme {
	public void changeTheme();
}
