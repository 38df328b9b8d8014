/*
 * FileProvider subclass with no changes of its own, giving a separate provider class name.
 */
package com.solnevel.android.wallet.provider;

import androidx.core.content.FileProvider;

public class PublicDirectoryFileProvider extends FileProvider {
}
