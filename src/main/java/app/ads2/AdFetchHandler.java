package app.ads2;

import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import coroutines.CoroutineLauncher;
import model.AppCredential;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * A class that starts the build coroutine once credentials are available.
 * @param scope The coroutine scope.
 * @param onResult The callback to be invoked with the result.
 * @param adCode The string handed on to the build coroutine.
 */
public final class AdFetchHandler extends Lambda implements Function1 {

    public final AppCompatActivity scope;
    public final Function1<ServerClient, Unit> onResult;
    public final String adCode;

    /**
     * A null credential ends the chain at once with a null client; otherwise the build coroutine
     * receives the scope, callback, ad code and credential.
     */
    @Override
    public Object invoke(Object obj) {
        AppCredential appCredential = (AppCredential) obj;
        if (appCredential != null) {
            AppCompatActivity coroutineScopeHolder = this.scope;
            Function1<ServerClient, Unit> function1Callback = this.onResult;
            String str = this.adCode;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(coroutineScopeHolder), null, 0, new ServerBuildCoroutine(coroutineScopeHolder, function1Callback, str, appCredential), 3, null);
        } else {
            // Callers see null as the result whenever no credential is available.
            this.onResult.invoke(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 matches the single credential argument that invoke receives.
     */
    public AdFetchHandler(AppCompatActivity coroutineScopeHolder, Function1<? super ServerClient, Unit> function1Callback, String str) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function1<ServerClient, Unit>) function1Callback;
        this.adCode = str;
    }

}
