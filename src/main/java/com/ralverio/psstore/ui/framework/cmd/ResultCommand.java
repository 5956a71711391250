/*
 * Every ResultCommand starts in state -1; setResult stores the value and marks it as set.
 */
package com.ralverio.psstore.ui.framework.cmd;

/**
 * 結果付きコマンドの基底クラスです。
 * 
 * 結果を返すことができ、 結果付きコマンドをいくつでも同時に実行することができます。
 */
public abstract class ResultCommand
    extends CommandBase
{
    /**
     * 0 until setResult, then 1, so a stored result of 0 can be told apart from none.
     */
    private int resultSet = 0;
    private int result = 0;

    public ResultCommand()
    {
        super(-1);
    }

    public final void setResult(int result)
    {
        this.resultSet = 1;
        this.result = result;
    }
}
