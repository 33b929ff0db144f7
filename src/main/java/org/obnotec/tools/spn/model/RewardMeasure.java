package org.obnotec.tools.spn.model;

import com.elteren.entities.JSONUtils;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.json.JSONObject;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.Expression;

/**
 * Named metric whose text is kept in stringExpression and parsed into an Expression only when
 * first needed.
 */
public class RewardMeasure implements SPNComponent, Cloneable, Serializable
{
	private String name;
	private Expression expression;
	private String stringExpression;
	private String value;
	private Point2D position;
	private String description;

	/**
	 * Returns the metric's expression value
	 * 
	 * @return metric's expression value
	 */

	public String getValue()
	{
		return this.value;
	}

	/**
	 * Set the value of the metric's expression
	 * 
	 * @param text metric's expression value
	 */

	public void setValue(String text)
	{
		this.value = text;
	}

	/**
	 * Creates a new reward measure with the specified expression and name
	 * 
	 * @param name the reward measure name
	 * @param expression the expression
	 */

	public RewardMeasure(final String name, String expression)
	{
		this.name = name;
		
		expression = Util.removeEndComand(expression);
		this.stringExpression = expression;
		this.value = "";
	}

	/**
	 * Creates a new reward measure with the empty expression and specified name
	 * 
	 * @param name the reward measure name
	 */

	public RewardMeasure(final String name)
	{
		this.name = name;
		this.stringExpression = "";
		this.value = "";
	}
	
	/**
	 * Creates a new reward measure with the specified expression and name
	 * 
	 * @param name the reward measure name
	 * @param expression the expression
	 */

	public RewardMeasure(final String name, String expression, final Point2D p)
	{
		this.name = name;
		
		expression = Util.removeEndComand(expression);
		this.stringExpression = expression;
		this.value = "";
		this.position = p;
	}

	/**
	 * Creates a new reward measure with the empty expression and specified name
	 * 
	 * @param name the reward measure name
	 */

	public RewardMeasure(final String name, final Point2D p)
	{
		this.name = name;
		this.stringExpression = "";
		this.value = "";
		this.position = p;
	}
	
	/**
	 * Returns the reward measure's expression
	 * 
	 * @return Returns the reward measure's expression.
	 */
	public String getStringExpression()
	{
		return this.stringExpression;
	}

	/**
	 * Returns the reward measure's expression
	 * 
	 * @return Returns the reward measure's expression.
	 */
	public Expression getExpression()
	{
		if (this.expression == null)
		{
			String text = getStringExpression();

			if (text.trim().length() > 0)
			{
				text = Util.removeEndComand(text);
				this.expression = Expression.parse(text);
			}
		}

		return this.expression;
	}

	/**
	 * Sets reward measure's expression
	 * 
	 * @param expression The expression to set.
	 */
	public void setExpression(final Expression expression)
	{
		this.expression = expression;
	}

	/**
	 * Returns the reward measure's name
	 * 
	 * @return Return the reward measure's name.
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the reward measure's name
	 * 
	 * @param name The name to set.
	 */
	public void setName(final String name)
	{
		this.name = name;
	}

	/**
	 * Update reward measure's metric.
	 * 
	 * @param time the time
	 * 
	 */
	void updateMetrics(final double time) throws Exception
	{
		String errorMessage = "Unable to parse the metric \"" + getName() + ".\"\nThere is no expression assigned for the metric or it is not valid.\nPlease verify it and try again.";
		
		if( getExpression() == null){
			throw new Exception(errorMessage);
		}
		else{
			try
			{
				
				getExpression().updateMetrics(time);
			}
			catch (Exception e)
			{
				throw new Exception(errorMessage);
			}	
		}
	}

	@Override
	public String toString()
	{
		String result;
		
		// Shows the expression while value is the empty string; otherwise shows value, so a null
		// value prints "name: null".
		if (this.getValue() != null && this.getValue().equals("")) {
			result = this.getName() + ": " + this.getStringExpression();
		} else {
			result = this.getName() + ": " + this.getValue();
		}
		
		return result;
	}

	/**
	 * Null or empty text clears the expression, its text and value. Other text is parsed at once,
	 * so parse errors surface here, and value is kept.
	 */
	public void setStringExpression(String text) 
	{
		if(text == null || text.isEmpty())
		{
			this.stringExpression = "";
			this.value = "";
			this.expression = null;
		}
		else
		{
			this.stringExpression = text;
			
			text = Util.removeEndComand(text);
			
			this.expression = Expression.parse(text);
		}		
	}
	
	/**
	 * Shallow copy: the Expression and position objects are shared with the original.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public Point2D getPosition() {
		return this.position;
	}
	
	public void setPosition(Point2D position) {
		this.position = position;
	}

	/**
	 * Writes stringExpression, not the parsed form; on any exception it prints the trace and
	 * returns the keys put so far.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		
		try {
			json.put("name", this.name);
			json.put("expression", this.stringExpression);
			json.put("value", this.value);
			json.put("description", this.description);
			json.put("position", JSONUtils.point2DToJSON(this.position));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return json;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


}
