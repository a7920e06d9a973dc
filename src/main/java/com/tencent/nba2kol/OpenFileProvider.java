/*
 * Adds nothing to FileProvider; all sharing behavior comes from the superclass.
 */
package com.tencent.nba2kol;

import androidx.core.content.FileProvider;

public class OpenFileProvider extends FileProvider {

}
