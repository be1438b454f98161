/*
 * Holds a Celsius value and its Fahrenheit equivalent, F = C × 9 / 5 + 32, so 25 gives 77. The
 * no-argument constructor leaves both at 0.
 */
package boost;

public class TemperatureConverter {
    public float celsius;
    public float fahrenheit ;
    public TemperatureConverter(float celsius){
        this.celsius = celsius;
        fahrenheit = (celsius * 9) / 5 + 32;
    }
    public void setCelsius(float celsius){
        this.celsius = celsius;
        fahrenheit = (celsius * 9) / 5 + 32;
    }
    public TemperatureConverter(){
    }
}
