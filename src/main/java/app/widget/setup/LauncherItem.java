/*
 * Mutable holder for a launcher entry's request code, title, icon resource and the class it
 * targets.
 */
package app.widget.setup;

public class LauncherItem {

	public int requestCode;

	public int iconRes;

	public String title;

	public Class<?> targetClass;


	public LauncherItem(int requestCode, String title, int iconRes, Class<?> targetClass) {

		this.requestCode = requestCode;
		this.iconRes = iconRes;
		this.title = title;

		this.targetClass = targetClass;
	}

}
