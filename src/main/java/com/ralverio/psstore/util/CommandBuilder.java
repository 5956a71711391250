/*
 * Collects command classes and call arguments, then build() creates each command by reflection
 * with its own request code. It chains the commands into CommandDefinitions by next code and
 * returns a CommandRunner carrying a CommandResult. Configure with addCommand, setArgs,
 * setListener and setMode before calling build, since build reads the fields as they are at that
 * moment. Each build call creates fresh command instances.
 */
package com.ralverio.psstore.util;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.ui.framework.cmd.CommandListener;
import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import unnamed.RequestCodeSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CommandBuilder {
    private static final String logTag = CommandBuilder.class.getSimpleName();

    private AppBaseActivity activity;
    private ArrayList commandClasses;
    private CommandListener listener;
    private CommandHost customFactory;

    private int requestCode;
    private Object[] requestArgs;
    /**
     * Request code of the first command; each later command gets 10 more.
     */
    private int baseCode = 11000;

    /**
     * コマンド実行モード
     */
    private int mode = 1;

    /**
     * コンストラクタ
     * 
     * @param activity {@link AppBaseActivity}
     */
    public CommandBuilder(AppBaseActivity activity) {
        // The field initializer for mode is replaced here by the activity's value, so setMode only
        // matters if called after construction and before build.
        this.activity = activity;
        this.commandClasses = new ArrayList();
        // コマンド実行モードの初期値をアクティビティから取得する
        this.mode = activity.getCommandMode();
    }

    /**
     * コマンドインスタンスの生成<br>
     * 生成に失敗した場合は null を返す
     * 
     * @param className クラス名
     * @param requestCode Activityの割り当て値
     *
     * @return インスタンス
     */
    private static ActivityCommand createCommand(Class className,
            int requestCode) {
        // Needs a public constructor taking a single int; any reflective failure, including an
        // exception thrown by that constructor, ends in a null return.
        ActivityCommand command = null;
        try {
            // クラス設定から，インスタンスへ活用
            Constructor ctr =
                    className.getConstructor(Integer.TYPE);
            command =
                    (ActivityCommand) ctr.newInstance(
                            Integer.valueOf(requestCode));
        } catch (SecurityException ex) {
            Logger.markStep();
        } catch (NoSuchMethodException ex) {
            Logger.markStep();
        } catch (IllegalArgumentException ex) {
            Logger.markStep();
        } catch (InstantiationException ex) {
            Logger.markStep();
        } catch (IllegalAccessException ex) {
            Logger.markStep();
        } catch (InvocationTargetException ex) {
            Logger.markStep();
        }
        return command;
    }

    /**
     * 実行オブジェクトの生成
     * <p>
     * コンストラクタで設定された情報を元に生成を行う
     * </p>
     * 
     * @return {@link CommandRunner}
     */
    public final CommandRunner build() {
        List cmdArray = new ArrayList(this.commandClasses.size());
        // With three classes the codes are 11000, 11010 and 11020, and their next codes 11010,
        // 11020 and -999, so the last command has no successor.
        int code = this.baseCode;
        int endPos = this.commandClasses.size();
        for (int ic = 0; ic < endPos; ic++) {
            // -999: 次のコマンドなし
            int nextCode =
                    ic < endPos - 1 ? code + 10 : -999;
            ActivityCommand command =
                    CommandBuilder.createCommand(
                            (Class) this.commandClasses.get(ic), code);
            // A class that cannot be built is left out, but code still advances, so each code
            // stays tied to the class's position in the added list.
            if (command != null) {
                CommandDefinition configuration = new CommandDefinition(command,
                        -999, nextCode,
                        -999);
                cmdArray.add(configuration);
            }
            // 次のコマンドのリクエストコードへ進める
            code = nextCode;
        }
        CommandDefinition[] commands =
                (CommandDefinition[]) cmdArray
                        .toArray(new CommandDefinition[cmdArray.size()]);

        // A custom factory must also implement RequestCodeSource or the cast below fails; the
        // default one reports the mode as its request code.
        CommandHost factory =
                (this.customFactory == null)
                        ? new DefaultCommandSource(this.activity,
                                this.mode) :
                        this.customFactory;
        RequestCodeSource generator = (RequestCodeSource) factory;
        CommandRunner runner =
                new CommandRunner(this.activity, factory, commands,
                        this.baseCode, this.listener);
        // 結果の登録ステップ
        PagedQuery query = MessageDialogs.createMessageInfo(this.activity,
                generator.getRequestCode(), this.requestCode,
                this.requestArgs);
        // requestCode and requestArgs stay 0 and null unless setArgs was called before build.
        runner.setResult(new CommandResult(this.requestCode, query));
        return runner;
    }

    /**
     * 処理モードを指定する
     * 
     * @param mode コマンド実行モード
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * コマンドを呼び出す情報をセットする
     * 
     * @param requestCode コード
     * @param args 引数
     */
    public final void setArgs(int requestCode, Object...args) {
        this.requestCode = requestCode;
        this.requestArgs = args;
    }

    /**
     * リスナを登録
     * 
     * @param listener the listener to set
     */
    public final void setListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * クラス情報を設定
     * 
     * @param cls 追加対象のクラス情報
     */
    public final void addCommand(Class cls) {
        this.commandClasses.add(cls);
    }
}
