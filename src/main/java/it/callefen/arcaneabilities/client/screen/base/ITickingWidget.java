package it.callefen.arcaneabilities.client.screen.base;

/**
 * Indica che un'istanza di Widget utilizza il metodo `onTick()`
 */
public interface ITickingWidget {
    /**
     * Implementations update animation state here, such as scale easing and countdowns.
     */
    void onTick();
}
