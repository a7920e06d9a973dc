/*
 * Holds one process-wide ModuleUpdaterImpl, built lazily with double-checked locking on a volatile
 * field. Whichever of getInstance or initWithDir runs first decides the mode. getInstance builds a
 * downloading updater with the default helper, initWithDir a preset-directory one, and every later
 * call of either keeps the existing instance.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate.g;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.moduleupdate.ModuleUpdaterImpl;

public class ModuleUpdaterFactory
{
    private static volatile ModuleUpdaterImpl instance;

    private ModuleUpdaterFactory()
    {

    }

    public static ModuleUpdater getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (ModuleUpdaterFactory.class)
            {
                if (instance == null)
                {
                    instance = new ModuleUpdaterImpl(context, (ModuleHelper)null);
                }
            }
        }
        return instance;
    }

    public static void initWithDir(Context context, String psrsetDir)
    {
        if (instance == null)
        {
            synchronized (ModuleUpdaterFactory.class)
            {
                if (instance == null)
                {
                    instance = new ModuleUpdaterImpl(context, psrsetDir);
                }
            }
        }
    }
}
